/*
 * Reports a failed album details request by passing null to the album controller's
 * dispatchCallback. The error itself is not read, so the caller gets null instead of any entity.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class AlbumDetailsErrorListener implements Response.ErrorListener {
	final AlbumController dataHandler;
	final ResultCallback callback;

	AlbumDetailsErrorListener(AlbumController dataHandler, ResultCallback callback) {
		this.dataHandler = dataHandler;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		dataHandler.dispatchCallback(callback, null);
	}
}
