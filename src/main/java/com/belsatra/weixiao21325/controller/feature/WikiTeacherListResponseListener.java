/*
 * Handles the searchWikis reply. When isSuccess accepts it, the message part is parsed into
 * WikiTeacherListEntity; otherwise the whole reply becomes a ResultEntity. Either result goes to
 * the callback exactly once through dispatchCallback.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.jentity.WikiTeacherListEntity;

import org.json.JSONObject;

class WikiTeacherListResponseListener implements Response.Listener<JSONObject>
{
    final WikiController owner;

    final ResultCallback callback;

    WikiTeacherListResponseListener(WikiController coreController, ResultCallback callback)
    {
        owner = coreController;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject object)
    {
        // WikiTeacherPageResponseListener and WikiTeacherSearchResponseListener run these same
        // steps for the other two teacher-list calls.
        if (owner.isSuccess(object.toString()))
        {
            WikiTeacherListEntity entity = (WikiTeacherListEntity) JsonUtils.fromJson(owner.getMessage(object.toString()),
                    WikiTeacherListEntity.class);
            owner.dispatchCallback(callback, entity);
        }
        else
        {
            ResultEntity entity = (ResultEntity) JsonUtils.fromJson(object.toString(), ResultEntity.class);
            owner.dispatchCallback(callback, entity);
        }
    }
}
