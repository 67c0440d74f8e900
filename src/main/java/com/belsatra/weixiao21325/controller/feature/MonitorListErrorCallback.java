/*
 * Reports any failed monitor list request to the callback as null, through the MonitorListLoader
 * that issued it. The VolleyError itself is not passed on.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class MonitorListErrorCallback implements Response.ErrorListener {
	final MonitorListLoader loader;
	final ResultCallback callback;

	MonitorListErrorCallback(MonitorListLoader loader, ResultCallback callback) {
		this.loader = loader;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		loader.dispatchCallback(callback, null);
	}
}
