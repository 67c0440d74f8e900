/*
 * Volley error listener with the same rule as ClassroomCallbackError. A failure reaches the
 * callback as null only when flag is true or key is empty; otherwise the callback is never called.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class ClassroomCallbackFailed implements Response.ErrorListener {
	final ModuleManager moduleManager;
	final boolean flag;
	final String key;
	final ResultCallback callback;

	ClassroomCallbackFailed(ModuleManager moduleManager, boolean flag, String key, ResultCallback callback) {
		this.moduleManager = moduleManager;
		this.flag = flag;
		this.key = key;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// For example, flag false with a non-empty key dispatches nothing. Setting flag, or
		// passing an empty key, makes the callback receive null.
		if (flag || StringUtils.isEmpty(key)) {
            moduleManager.dispatchCallback(callback, null);
		}
	}
}
