/*
 * Handles the class modules answer from ModuleManager.fetchClassModules by parsing the whole
 * response into a ResultEntity and dispatching it through the manager.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

class ModuleResultResponseListener implements Response.Listener<JSONObject> {
    final ModuleManager manager;
    final ResultCallback callback;

    ModuleResultResponseListener(ModuleManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response != null) {
            ResultEntity resultEntity = (ResultEntity) JsonUtils.fromJson(response.toString(), ResultEntity.class);
            this.manager.dispatchCallback(this.callback, resultEntity);
            return;
        }
        // A null response calls onCallback directly instead of dispatchCallback, the same way
        // ModuleCallbackErrorListener reports a failure.
        this.callback.onCallback(null);
    }
}
