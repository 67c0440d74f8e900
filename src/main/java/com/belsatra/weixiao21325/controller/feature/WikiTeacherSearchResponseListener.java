/*
 * Handles the loadWikiListByCategory reply. An accepted reply has its message part parsed into
 * WikiTeacherListEntity; any other reply is parsed whole into ResultEntity. Either result goes to
 * the callback once, and the caller distinguishes them by type.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.jentity.WikiTeacherListEntity;

import org.json.JSONObject;

class WikiTeacherSearchResponseListener implements Response.Listener<JSONObject>
{
    final WikiController owner;

    final ResultCallback callback;

    WikiTeacherSearchResponseListener(WikiController coreController, ResultCallback callback)
    {
        owner = coreController;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject object)
    {
        if (owner.isSuccess(object.toString()))
        {
            WikiTeacherListEntity entity = (WikiTeacherListEntity) JsonUtils.fromJson(owner.getMessage(object.toString()),
                    WikiTeacherListEntity.class);
            owner.dispatchCallback(callback, entity);
        }
        else
        {
            // The whole reply is parsed here, not getMessage's part, so status fields reach
            // ResultEntity.
            ResultEntity entity = (ResultEntity) JsonUtils.fromJson(object.toString(), ResultEntity.class);
            owner.dispatchCallback(callback, entity);
        }
    }
}
