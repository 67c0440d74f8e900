/*
 * Volley error listener that reports a failed request to the callback as null, but only when flag
 * is true or key is empty. In every other case the error is dropped and the callback is not
 * called.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class ClassroomCallbackError implements Response.ErrorListener {
	final ModuleManager moduleManager;
	final boolean flag;
	final String key;
	final ResultCallback callback;

	ClassroomCallbackError(ModuleManager moduleManager, boolean flag, String key, ResultCallback callback) {
		this.moduleManager = moduleManager;
		this.flag = flag;
		this.key = key;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// With flag false and key "a", nothing is dispatched. With flag true, or with an empty
		// key, the callback gets null.
		if (flag || StringUtils.isEmpty(key)) {
            moduleManager.dispatchCallback(callback, null);
		}
	}
}
