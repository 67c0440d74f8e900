package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

/**
 * Reports the reply to a wiki's comments as a ResultEntity whatever its status; on success its
 * message holds the server's data as JSON text.
 */
class WikiCommentsResponseListener implements Response.Listener<JSONObject>
{
    final WikiController owner;

    final ResultCallback callback;

    WikiCommentsResponseListener(WikiController wikiController, ResultCallback callback)
    {
        owner = wikiController;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject object)
    {
        if (object != null)
        {
            // The whole envelope is parsed, status included; a server failure also lands here, so
            // the callback must check the status.
            ResultEntity entity = JsonUtils.fromJson(object.toString(), ResultEntity.class);
            owner.dispatchCallback(callback, entity);
        }
        else
        {
            // Null, the same as the error listener sends, so an empty body and a failed request
            // look alike.
            owner.dispatchCallback(callback, null);
        }
    }
}
