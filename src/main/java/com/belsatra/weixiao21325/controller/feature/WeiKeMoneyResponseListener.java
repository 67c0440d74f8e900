/*
 * Parses the money reply's message part into WeiKeMoneyEntity and hands the result, possibly null,
 * to the callback on every reply.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.WeiKeMoneyEntity;

import org.json.JSONObject;

class WeiKeMoneyResponseListener implements Response.Listener<JSONObject>
{
    final WeiKeMoneyController owner;

    final ResultCallback callback;

    WeiKeMoneyResponseListener(WeiKeMoneyController controller, ResultCallback callback)
    {
        owner = controller;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject jobj)
    {
        WeiKeMoneyEntity entity = null;
        // There is no isSuccess check here. A failure reply goes through the same message parse,
        // and a null reply leaves entity null.
        if (jobj != null)
        {
            String message = owner.getMessage(jobj.toString());
            entity = (WeiKeMoneyEntity) JsonUtils.fromJson(message, WeiKeMoneyEntity.class);
        }
        owner.dispatchCallback(callback, entity);
    }
}
