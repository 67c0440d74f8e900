/*
 * Error listener for ModuleManager.fetchClassModules that calls the callback's onCallback with
 * null directly, without going through the manager's dispatchCallback, whatever the VolleyError.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class ModuleCallbackErrorListener implements Response.ErrorListener {
    final ModuleManager manager;
    final ResultCallback callback;

    ModuleCallbackErrorListener(ModuleManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.callback.onCallback(null);
    }
}
