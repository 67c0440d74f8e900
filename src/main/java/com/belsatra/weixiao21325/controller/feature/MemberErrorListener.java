/*
 * Sends null to the stored callback through ClassApiController.dispatchCallback when the Volley
 * request fails, discarding the VolleyError, so every request failure reaches the caller the same
 * way.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class MemberErrorListener implements Response.ErrorListener {

	private ClassApiController controller;
	private ResultCallback callback;

	MemberErrorListener(ClassApiController controller, ResultCallback callback) {
		this.controller = controller;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		controller.dispatchCallback(callback, null);
	}
}
