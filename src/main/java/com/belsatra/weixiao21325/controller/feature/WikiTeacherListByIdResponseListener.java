/*
 * Turns the answer for a wiki's teacher list into the value handed to the caller, through the
 * owning WikiController. When owner.isSuccess accepts the body's text, owner.getMessage picks out
 * the message text and Gson reads it as one WikiTeacherListEntity; otherwise the whole body is
 * read as a ResultEntity. owner.dispatchCallback delivers either one, so the receiver checks the
 * type to learn which case came back.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.jentity.WikiTeacherListEntity;

import org.json.JSONObject;

/**
 * Parses the reply to the teachers of a wiki: WikiTeacherListEntity from the message on success,
 * the whole body as ResultEntity on a server failure.
 */
class WikiTeacherListByIdResponseListener implements Response.Listener<JSONObject>
{
    final WikiController owner;

    final ResultCallback callback;

    WikiTeacherListByIdResponseListener(WikiController wikiController, ResultCallback callback)
    {
        owner = wikiController;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject object)
    {
        if (owner.isSuccess(object.toString()))
        {
            WikiTeacherListEntity entity = JsonUtils.fromJson(owner.getMessage(object.toString()), WikiTeacherListEntity.class);
            owner.dispatchCallback(callback, entity);
        }
        else
        {
            ResultEntity entity = JsonUtils.fromJson(object.toString(), ResultEntity.class);
            owner.dispatchCallback(callback, entity);
        }
    }
}
