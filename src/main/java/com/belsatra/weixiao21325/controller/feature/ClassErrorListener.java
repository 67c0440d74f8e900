/*
 * On any Volley error, hands the stored callback a null result via
 * ClassApiController.dispatchCallback; the VolleyError argument is not read, so its cause is lost
 * to the caller.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class ClassErrorListener implements Response.ErrorListener {

	private ClassApiController controller;
	private ResultCallback callback;

	ClassErrorListener(ClassApiController controller, ResultCallback callback) {
		this.controller = controller;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		controller.dispatchCallback(callback, null);
	}
}
