/*
 * Turns any Volley failure into a null result for the stored callback via
 * ClassApiController.dispatchCallback, ignoring what the VolleyError describes about the failure.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class QuitErrorListener implements Response.ErrorListener {

	private ClassApiController controller;
	private ResultCallback callback;

	QuitErrorListener(ClassApiController controller, ResultCallback callback) {
		this.controller = controller;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		controller.dispatchCallback(callback, null);
	}
}
