/*
 * Error listener that answers any failed request with null on the callback, through
 * ModuleManager.dispatchCallback. It ignores the details of the VolleyError.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class NullResultCallback implements Response.ErrorListener {
	final ModuleManager moduleManager;
	final ResultCallback callback;

	NullResultCallback(ModuleManager moduleManager, ResultCallback callback) {
		this.moduleManager = moduleManager;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
        moduleManager.dispatchCallback(callback, null);
	}
}
