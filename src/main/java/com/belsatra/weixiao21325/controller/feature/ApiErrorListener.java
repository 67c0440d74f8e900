/*
 * Turns any Volley request failure into a null result for the stored callback by calling
 * ClassApiController.dispatchCallback; the error details are dropped.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class ApiErrorListener implements Response.ErrorListener {

	private ClassApiController controller;
	private ResultCallback callback;

	ApiErrorListener(ClassApiController controller, ResultCallback callback) {
		this.controller = controller;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		controller.dispatchCallback(callback, null);
	}
}
