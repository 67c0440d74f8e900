/*
 * Handles the reply to a subordinate-school request and calls the callback once through
 * ContactPersonDataParser.dispatchCallback. A null reply yields null. A reply that isSuccess
 * accepts has its message part parsed into SubordinateSchoolListEntity. Any other reply is parsed
 * whole into ResultEntity, so callers must check which type arrived.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.jentity.SubordinateSchoolListEntity;

import org.json.JSONObject;

class SubordinateSchoolResponseListener implements Response.Listener<JSONObject>
{
    final ContactPersonDataParser owner;

    final ResultCallback callback;

    SubordinateSchoolResponseListener(ContactPersonDataParser dataParser, ResultCallback callback)
    {
        owner = dataParser;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject object)
    {
        if (object != null)
        {
            if (owner.isSuccess(object.toString()))
            {
                // The whole reply string, not just its message part, is cached with the arguments
                // 26 and 0, and this happens before any parsing.
                LocalStore.getInstance().saveCache(object.toString(), 26, 0);
                SubordinateSchoolListEntity entity = (SubordinateSchoolListEntity) JsonUtils.fromJson(owner.getMessage(object.toString()),
                        SubordinateSchoolListEntity.class);
                owner.dispatchCallback(this.callback, entity);
            }
            else
            {
                ResultEntity entity = (ResultEntity) JsonUtils.fromJson(object.toString(), ResultEntity.class);
                owner.dispatchCallback(this.callback, entity);
            }
        }
        else
        {
            owner.dispatchCallback(this.callback, null);
        }
    }
}
