/*
 * Volley hands onResponse the parsed reply to an order-check request; the owning WikiController
 * judges success and pulls out the message, and its dispatchCallback passes the parsed entity, or
 * the failure body, to the caller's ResultCallback.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.jentity.WikiCheckOrderEntity;

import org.json.JSONObject;

/**
 * Parses the reply to an order check: WikiCheckOrderEntity from the message on success, the whole
 * body as ResultEntity on a server failure.
 */
class CheckWikiOrderResponseListener implements Response.Listener<JSONObject>
{
    final WikiController owner;

    final ResultCallback callback;

    CheckWikiOrderResponseListener(WikiController wikiController, ResultCallback callback)
    {
        owner = wikiController;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject object)
    {
        // Success is judged on the whole body as text, so the JSONObject is turned back into a
        // string for both the check and the parse.
        if (owner.isSuccess(object.toString()))
        {
            WikiCheckOrderEntity entity = JsonUtils.fromJson(owner.getMessage(object.toString()), WikiCheckOrderEntity.class);
            owner.dispatchCallback(callback, entity);
        }
        else
        {
            // A refused reply still reaches the callback, as a ResultEntity, so the callback has
            // to tell the two types apart.
            ResultEntity entity = JsonUtils.fromJson(object.toString(), ResultEntity.class);
            owner.dispatchCallback(callback, entity);
        }
    }
}
