/*
 * Handles the network answer for the circle modules requested by ModuleManager.loadCircleModules.
 * A response that passes isSuccess is stored in LocalCache, and its getMessage part is parsed into
 * a CircleModuleEntity; any other response becomes a ResultEntity. The forceRefresh flag and the
 * cached text it was built with decide whether a null response still reaches the callback.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.CircleModuleEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

class CircleModuleResponseListener implements Response.Listener<JSONObject> {
    final ModuleManager manager;
    final ResultCallback callback;
    final boolean forceRefresh;
    final String cachedJson;

    CircleModuleResponseListener(ModuleManager manager, ResultCallback callback, boolean forceRefresh, String cachedJson) {
        this.manager = manager;
        this.callback = callback;
        this.forceRefresh = forceRefresh;
        this.cachedJson = cachedJson;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response != null) {
            if (this.manager.isSuccess(response.toString())) {
                // Stored under type 41, the same type loadCircleModules reads back on its next
                // offline call, so the newest accepted answer replaces the cached one.
                LocalCache.getInstance().put(response.toString(), 41, 0);
                CircleModuleEntity tabs = (CircleModuleEntity) JsonUtils.fromJson(this.manager.getMessage(response
                        .toString()), CircleModuleEntity.class);
                this.manager.dispatchCallback(this.callback, tabs);
                return;
            } else {
                // Failures are parsed from the whole response, as the mail listeners do.
                ResultEntity resultEntity = (ResultEntity) JsonUtils.fromJson(response.toString(),
                        ResultEntity.class);
                this.manager.dispatchCallback(this.callback, resultEntity);
                return;
            }
        } else if (this.forceRefresh || StringUtils.isEmpty(this.cachedJson)) {
            this.manager.dispatchCallback(this.callback, null);
        }
    }
}
