/*
 * Passes null to the stored callback through ClassApiController.dispatchCallback whenever the
 * Volley request fails, whatever the VolleyError holds, so callers see failure as a null result.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class CircleErrorListener implements Response.ErrorListener {

	private ClassApiController controller;
	private ResultCallback callback;

	CircleErrorListener(ClassApiController controller, ResultCallback callback) {
		this.controller = controller;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		controller.dispatchCallback(callback, null);
	}
}
