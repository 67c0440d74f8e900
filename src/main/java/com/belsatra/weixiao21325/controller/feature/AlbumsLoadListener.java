/*
 * Volley success listener for AlbumController2's special activity request: it parses the JSON
 * reply into one of two entity types and passes it through the controller's dispatchCallback.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.android.volley.Response;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.jentity.SpecialActivityEntity;

import org.json.JSONObject;

/**
 * Parses the special activity reply whole: a SpecialActivityEntity on success, otherwise a
 * ResultEntity.
 */
class AlbumsLoadListener implements Response.Listener<JSONObject> {
	final AlbumController2 controller;
	final ResultCallback callback;

	AlbumsLoadListener(AlbumController2 controller, ResultCallback callback) {
		this.controller = controller;
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject response) {
		// Both branches parse this whole envelope text, not only the part getMessage would return.
		String json = response.toString();
		// On a refusal the caller gets a ResultEntity instead, so it has to check the object's
		// type.
		if (controller.isSuccess(json)) {
			controller.dispatchCallback(callback, JsonUtils.fromJson(json, SpecialActivityEntity.class));
		} else {
			controller.dispatchCallback(callback, JsonUtils.fromJson(json, ResultEntity.class));
		}
	}
}
