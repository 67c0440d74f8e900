/*
 * Converts a wiki reply into one callback call. A reply that isSuccess accepts has its message
 * part parsed into WikiCheckOrderEntity; any other reply is parsed whole into ResultEntity.
 * WikiController.loadWikiDetail is the method that wires this listener in.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.jentity.WikiCheckOrderEntity;

import org.json.JSONObject;

class WikiCheckOrderResponseListener implements Response.Listener<JSONObject>
{
    final WikiController owner;

    final ResultCallback callback;

    WikiCheckOrderResponseListener(WikiController coreController, ResultCallback callback)
    {
        owner = coreController;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject object)
    {
        if (owner.isSuccess(object.toString()))
        {
            WikiCheckOrderEntity entity = (WikiCheckOrderEntity) JsonUtils.fromJson(owner.getMessage(object.toString()),
                    WikiCheckOrderEntity.class);
            owner.dispatchCallback(callback, entity);
        }
        else
        {
            // Callers tell success from failure by the runtime type of the object they receive.
            ResultEntity entity = (ResultEntity) JsonUtils.fromJson(object.toString(), ResultEntity.class);
            owner.dispatchCallback(callback, entity);
        }
    }
}
