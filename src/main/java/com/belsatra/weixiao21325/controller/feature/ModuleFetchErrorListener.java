/*
 * Error listener shared by ModuleManager.loadClassList and fetchDepartmentModules: the VolleyError
 * is ignored and null is passed to the callback through the manager's dispatchCallback.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class ModuleFetchErrorListener implements Response.ErrorListener {
    final ModuleManager manager;
    final ResultCallback callback;

    ModuleFetchErrorListener(ModuleManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.manager.dispatchCallback(this.callback, null);
    }
}
