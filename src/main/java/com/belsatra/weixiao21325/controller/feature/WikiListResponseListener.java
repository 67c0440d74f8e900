/*
 * Turns the wiki list answer into the value handed to the caller, through the owning
 * WikiController. When owner.isSuccess accepts the body's text, owner.getMessage picks out the
 * message text and Gson reads it as a list of WikiHomeEntity; otherwise the whole body becomes a
 * ResultEntity. owner.dispatchCallback delivers either one, so the receiver tells the cases apart
 * by type.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.jentity.WikiHomeEntity;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.List;

/**
 * Parses the reply to the wiki list: the list of WikiHomeEntity from the message on success, the
 * whole body as ResultEntity on a server failure.
 */
class WikiListResponseListener implements Response.Listener<JSONObject>
{
    final WikiController owner;

    final ResultCallback callback;

    WikiListResponseListener(WikiController wikiController, ResultCallback callback)
    {
        owner = wikiController;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject object)
    {
        if (owner.isSuccess(object.toString()))
        {
            // The anonymous TypeToken subclass keeps the element type List<WikiHomeEntity>, which
            // a plain class literal loses to erasure.
            List<WikiHomeEntity> wikis = JsonUtils.fromJson(owner.getMessage(object.toString()), new TypeToken<List<WikiHomeEntity>>() {
            }.getType());
            owner.dispatchCallback(callback, wikis);
        }
        else
        {
            ResultEntity entity = JsonUtils.fromJson(object.toString(), ResultEntity.class);
            owner.dispatchCallback(callback, entity);
        }
    }
}
