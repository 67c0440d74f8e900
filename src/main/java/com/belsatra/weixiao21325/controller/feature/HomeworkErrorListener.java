/*
 * Forwards a null result to the stored callback through ClassApiController.dispatchCallback for
 * every failed Volley request; the VolleyError parameter is ignored entirely by this listener.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class HomeworkErrorListener implements Response.ErrorListener {

	private ClassApiController controller;
	private ResultCallback callback;

	HomeworkErrorListener(ClassApiController controller, ResultCallback callback) {
		this.controller = controller;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		controller.dispatchCallback(callback, null);
	}
}
