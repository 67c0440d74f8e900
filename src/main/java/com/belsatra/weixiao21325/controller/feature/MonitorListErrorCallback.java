package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.volley.Response;
import com.belsatra.weixiao21325.controller.volley.VolleyError;

class MonitorListErrorCallback implements Response.ErrorListener {
	final MonitorListLoader loader;
	final ResultCallback callback;

	MonitorListErrorCallback(MonitorListLoader loader, ResultCallback callback) {
		this.loader = loader;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Every request error is reported as a null result.
		loader.dispatchCallback(callback, null);
	}
}
