/*
 * Reports a failed request by passing null to the album controller's dispatchCallback. The error
 * is not read, so the caller gets null instead of a ResultEntity.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class ResultOnlyErrorListener implements Response.ErrorListener {
	final AlbumController dataHandler;
	final ResultCallback callback;

	ResultOnlyErrorListener(AlbumController dataHandler, ResultCallback callback) {
		this.dataHandler = dataHandler;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError e) {
		dataHandler.dispatchCallback(callback, null);
	}
}
