/*
 * Reports every failed Volley request to the stored callback as a null result through
 * ClassApiController.dispatchCallback, without looking at the VolleyError or its status code.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class AlbumErrorListener implements Response.ErrorListener {

	private ClassApiController controller;
	private ResultCallback callback;

	AlbumErrorListener(ClassApiController controller, ResultCallback callback) {
		this.controller = controller;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		controller.dispatchCallback(callback, null);
	}
}
