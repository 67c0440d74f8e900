/*
 * Turns a school album details reply into a SchoolAlbumDetailsMoreEntity or a ResultEntity and
 * hands it to dispatchCallback. The controller's isSuccess picks the branch. On success only the
 * text returned by getMessage is parsed, while a failure reply is parsed whole.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.jentity.SchoolAlbumDetailsMoreEntity;

import org.json.JSONObject;

class SchoolAlbumDetailsListener implements Response.Listener<JSONObject> {
	final AlbumController dataHandler;
	final ResultCallback callback;

	SchoolAlbumDetailsListener(AlbumController dataHandler, ResultCallback callback) {
		this.dataHandler = dataHandler;
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject response) {
		SchoolAlbumDetailsMoreEntity schoolAlbumDetails = null;
		ResultEntity result = null;
		if (response != null) {
			if (dataHandler.isSuccess(response.toString())) {
				schoolAlbumDetails = JsonUtils.parseObject(dataHandler.getMessage(response.toString()), SchoolAlbumDetailsMoreEntity.class);
				dataHandler.dispatchCallback(callback, schoolAlbumDetails);
			} else {
				result = JsonUtils.parseObject(response.toString(), ResultEntity.class);
				dataHandler.dispatchCallback(callback, result);
			}
		} else {
			// A null response sends null, so the callback can receive a details entity, a
			// ResultEntity or null.
			dataHandler.dispatchCallback(callback, null);
		}
	}
}
