package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.jentity.SystemMessageListEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the message list response: on success it saves the raw JSON to the cache, parses
 * "message" and delivers a SystemMessageListEntity; otherwise it delivers a ResultEntity.
 */
class SystemMessageResponseListener implements Response.Listener<JSONObject> {
    final SystemMessageController controller;
    final String cacheKey;
    final int page;
    final ResultCallback callback;

    SystemMessageResponseListener(SystemMessageController controller, String cacheKey, int page, ResultCallback callback) {
        this.controller = controller;
        this.cacheKey = cacheKey;
        this.page = page;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (this.controller.isSuccess(response.toString())) {
            SystemMessageListEntity entity = null;
            try {
                // Page 0 is saved with mode 0 and every later page with mode 1. If "message" is
                // missing, the callback still fires with null.
                LocalCache.getInstance().saveMessages(response.toString(), this.cacheKey, this.page == 0 ? 0 : 1);
                entity = (SystemMessageListEntity) JsonUtils.fromJson(response.getString("message"), SystemMessageListEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.controller.dispatchCallback(this.callback, entity);
            return;
        }
        ResultEntity entity = (ResultEntity) JsonUtils.fromJson(response.toString(), ResultEntity.class);
        this.controller.dispatchCallback(this.callback, entity);
    }
}
