/*
 * Handles the loadWikiTeacherSpace reply. An accepted reply has its message part parsed into
 * WikiTeacherSpaceEntity, unlike the teacher-list listeners, which use WikiTeacherListEntity. Any
 * other reply is parsed whole into ResultEntity and sent to the same callback.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.jentity.WikiTeacherSpaceEntity;

import org.json.JSONObject;

class WikiTeacherSpaceResponseListener implements Response.Listener<JSONObject>
{
    final WikiController owner;

    final ResultCallback callback;

    WikiTeacherSpaceResponseListener(WikiController coreController, ResultCallback callback)
    {
        owner = coreController;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject object)
    {
        if (owner.isSuccess(object.toString()))
        {
            WikiTeacherSpaceEntity entity = (WikiTeacherSpaceEntity) JsonUtils.fromJson(owner.getMessage(object.toString()),
                    WikiTeacherSpaceEntity.class);
            owner.dispatchCallback(callback, entity);
        }
        else
        {
            // The failure branch parses the full reply, so the callback sees a ResultEntity
            // instead of a space entity.
            ResultEntity entity = (ResultEntity) JsonUtils.fromJson(object.toString(), ResultEntity.class);
            owner.dispatchCallback(callback, entity);
        }
    }
}
