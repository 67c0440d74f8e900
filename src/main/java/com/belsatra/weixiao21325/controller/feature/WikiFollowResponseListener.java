package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

/**
 * Reports a follow reply as ResultEntity whatever its status; the caller reads success from it.
 */
class WikiFollowResponseListener implements Response.Listener<JSONObject>
{
    final WikiController owner;

    final ResultCallback callback;

    WikiFollowResponseListener(WikiController keController, ResultCallback callback)
    {
        owner = keController;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject object)
    {
        // A null body gives null instead of throwing.
        if (object != null)
        {
            // The whole body is parsed; no message part is extracted.
            ResultEntity entity = (ResultEntity) JsonUtils.fromJson(object.toString(), ResultEntity.class);
            owner.dispatchCallback(callback, entity);
        }
        else
        {
            owner.dispatchCallback(callback, null);
        }
    }
}
