/*
 * Handles the album-list reply: a non-null JSON body goes, as a string, to
 * PhotoController.parseAlbumList, and a null body becomes a null result for the callback.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;

import org.json.JSONObject;

class AlbumListResponseListener implements Response.Listener<JSONObject> {

	private PhotoController controller;
	private int userId;
	private ResultCallback callback;

	AlbumListResponseListener(PhotoController controller, int userId, ResultCallback callback) {
		this.controller = controller;
		this.userId = userId;
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (response != null) {
			// userId travels with the body because parseAlbumList saves the list to LocalCache
			// only when userId is 0.
			controller.parseAlbumList(userId, response.toString(), callback);
		} else {
			controller.dispatchCallback(callback, null);
		}
	}
}
