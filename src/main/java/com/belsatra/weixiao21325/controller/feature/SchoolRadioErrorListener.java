/*
 * Reports a failed radio request by passing null to the radio controller's dispatchCallback. The
 * error is not read, so the caller gets null and no entity.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class SchoolRadioErrorListener implements Response.ErrorListener {
	final RadioController controller;
	final ResultCallback callback;

	SchoolRadioErrorListener(RadioController controller, ResultCallback callback) {
		this.controller = controller;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		controller.dispatchCallback(callback, null);
	}
}
