/*
 * Hands the stored callback a null result through ClassApiController.dispatchCallback whenever the
 * Volley request fails; nothing from the VolleyError is passed on, so the failure's cause is not
 * reported.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class ResultErrorListener2 implements Response.ErrorListener {

	private ClassApiController controller;
	private ResultCallback callback;

	ResultErrorListener2(ClassApiController controller, ResultCallback callback) {
		this.controller = controller;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		controller.dispatchCallback(callback, null);
	}
}
