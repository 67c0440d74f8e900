/*
 * Passes null to the stored callback via ClassApiController.dispatchCallback whenever the Volley
 * request fails; the VolleyError is not examined, so callers see only that no result arrived.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class PhotoErrorListener implements Response.ErrorListener {

	private ClassApiController controller;
	private ResultCallback callback;

	PhotoErrorListener(ClassApiController controller, ResultCallback callback) {
		this.controller = controller;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		controller.dispatchCallback(callback, null);
	}
}
