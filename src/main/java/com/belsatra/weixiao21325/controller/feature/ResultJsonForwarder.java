/*
 * Maps each JSON reply to a ResultEntity and forwards it to the stored callback via the owner's
 * dispatchCallback.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

class ResultJsonForwarder
    implements Response.Listener<JSONObject>
{
  final PhotoController owner;
  final ResultCallback callback;

  ResultJsonForwarder(PhotoController photoController, ResultCallback resultCallback)
  {
    this.owner = photoController;
    this.callback = resultCallback;
  }

  @Override
  public void onResponse(JSONObject response)
  {
    // There is no null guard on response, so a non-null reply is a precondition for this parse.
    ResultEntity resultEntity = (ResultEntity)JsonUtils.fromJson(response.toString(), ResultEntity.class);
    this.owner.dispatchCallback(this.callback, resultEntity);
  }
}
