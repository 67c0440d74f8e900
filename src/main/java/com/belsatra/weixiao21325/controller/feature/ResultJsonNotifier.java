/*
 * Parses each JSON reply into a ResultEntity and notifies the stored callback through the owner's
 * dispatchCallback.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

class ResultJsonNotifier
    implements Response.Listener<JSONObject>
{
  final PhotoController owner;
  final ResultCallback callback;

  ResultJsonNotifier(PhotoController photoController, ResultCallback resultCallback)
  {
    this.owner = photoController;
    this.callback = resultCallback;
  }

  @Override
  public void onResponse(JSONObject response)
  {
    // response is dereferenced without a null check, so the listener relies on a non-null reply.
    ResultEntity resultEntity = (ResultEntity)JsonUtils.fromJson(response.toString(), ResultEntity.class);
    this.owner.dispatchCallback(this.callback, resultEntity);
  }
}
