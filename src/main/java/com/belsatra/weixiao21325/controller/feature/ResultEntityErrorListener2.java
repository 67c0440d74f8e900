/*
 * Sends null to the stored callback through ClassApiController.dispatchCallback on every Volley
 * error, leaving the VolleyError unread, so callers receive no status or cause for the failure.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class ResultEntityErrorListener2 implements Response.ErrorListener {

	private ClassApiController controller;
	private ResultCallback callback;

	ResultEntityErrorListener2(ClassApiController controller, ResultCallback callback) {
		this.controller = controller;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		controller.dispatchCallback(callback, null);
	}
}
