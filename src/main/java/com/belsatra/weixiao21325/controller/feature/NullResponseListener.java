/*
 * Ignores the reply body and signals completion by sending null to the callback, the same value
 * the error listeners in this package send on failure.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;

import org.json.JSONObject;

class NullResponseListener implements Response.Listener<JSONObject> {

	private ClassApiController controller;
	private ResultCallback callback;

	NullResponseListener(ClassApiController controller, ResultCallback callback) {
		this.controller = controller;
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject object) {
		controller.dispatchCallback(callback, null);
	}
}
