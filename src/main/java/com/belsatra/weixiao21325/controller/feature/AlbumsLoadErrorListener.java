/*
 * Volley error listener for AlbumController2's special activity request; every error reaches the
 * caller as null through the controller's dispatchCallback.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;

/**
 * A failed special activity request gives the callback null.
 */
class AlbumsLoadErrorListener implements Response.ErrorListener {
	final AlbumController2 controller;
	final ResultCallback callback;

	AlbumsLoadErrorListener(AlbumController2 controller, ResultCallback callback) {
		this.controller = controller;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The VolleyError is dropped, so the caller cannot tell one failure from another.
		controller.dispatchCallback(callback, null);
	}
}
