/*
 * Parses a new-school-album reply into a NewSchoolAlbumResultEntity and passes it, or null for a
 * null response, to the album controller's dispatchCallback.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.NewSchoolAlbumResultEntity;

import org.json.JSONObject;

class NewSchoolAlbumResultListener implements Response.Listener<JSONObject> {
	final AlbumController dataHandler;
	final ResultCallback callback;

	NewSchoolAlbumResultListener(AlbumController dataHandler, ResultCallback callback) {
		this.dataHandler = dataHandler;
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (response != null) {
			// There is no isSuccess check, so the whole reply maps to this entity for both success
			// and failure replies.
			NewSchoolAlbumResultEntity result = JsonUtils.parseObject(response.toString(), NewSchoolAlbumResultEntity.class);
			dataHandler.dispatchCallback(callback, result);
		} else {
			dataHandler.dispatchCallback(callback, null);
		}
	}
}
