/*
 * Reports a failed single-album request by passing null to the search controller's
 * dispatchCallback. The error is not read, so the caller gets null and no ResultEntity.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class AlbumLoadErrorListener implements Response.ErrorListener {
	final AlbumSearchController controller;
	final ResultCallback callback;

	AlbumLoadErrorListener(AlbumSearchController controller, ResultCallback callback) {
		this.controller = controller;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError e) {
		controller.dispatchCallback(callback, null);
	}
}
