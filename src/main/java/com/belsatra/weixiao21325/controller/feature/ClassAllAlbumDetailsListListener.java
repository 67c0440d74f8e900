package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.ClassAllAlbumDetailsListEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

/**
 * Turns a class album details reply into a ClassAllAlbumDetailsListEntity when the controller's
 * isSuccess accepts it, and otherwise into a ResultEntity. The result, or null for a null
 * response, goes to dispatchCallback.
 */
class ClassAllAlbumDetailsListListener implements Response.Listener<JSONObject> {
	final AlbumController dataHandler;
	final ResultCallback callback;

	ClassAllAlbumDetailsListListener(AlbumController dataHandler, ResultCallback callback) {
		this.dataHandler = dataHandler;
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject response) {
		ClassAllAlbumDetailsListEntity schoolAlbumDetails = null;
		ResultEntity result = null;
		if (response != null) {
			if (dataHandler.isSuccess(response.toString())) {
				// The whole reply text is parsed in this branch, not the part that getMessage
				// returns, so the entity's fields must match the top level of the reply.
				schoolAlbumDetails = JsonUtils.parseObject(response.toString(), ClassAllAlbumDetailsListEntity.class);
				dataHandler.dispatchCallback(callback, schoolAlbumDetails);
			} else {
				result = JsonUtils.parseObject(response.toString(), ResultEntity.class);
				dataHandler.dispatchCallback(callback, result);
			}
		} else {
			dataHandler.dispatchCallback(callback, null);
		}
	}
}
