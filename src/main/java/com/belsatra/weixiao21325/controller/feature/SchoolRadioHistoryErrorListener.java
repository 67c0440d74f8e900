/*
 * Reports a failed radio history request by passing null to the radio controller's
 * dispatchCallback. The error is not read, so the caller gets null and no entity.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class SchoolRadioHistoryErrorListener implements Response.ErrorListener {
	final RadioController controller;
	final ResultCallback callback;

	SchoolRadioHistoryErrorListener(RadioController controller, ResultCallback callback) {
		this.controller = controller;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError e) {
		controller.dispatchCallback(callback, null);
	}
}
