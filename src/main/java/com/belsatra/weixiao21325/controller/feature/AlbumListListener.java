package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.AlbumListEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

/**
 * Converts an album list reply into an AlbumListEntity when the controller's isSuccess accepts it,
 * and otherwise into a ResultEntity. Either result, or null for a null response, goes to the
 * controller's dispatchCallback with the caller's callback.
 */
class AlbumListListener implements Response.Listener<JSONObject> {
	final AlbumController dataHandler;
	final ResultCallback callback;

	AlbumListListener(AlbumController dataHandler, ResultCallback callback) {
		this.dataHandler = dataHandler;
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject response) {
		AlbumListEntity albumList = null;
		ResultEntity result = null;
		if (response != null) {
			if (dataHandler.isSuccess(response.toString())) {
				// Only the text that getMessage extracts from the reply is parsed here, not the
				// whole reply text.
				albumList = JsonUtils.parseObject(dataHandler.getMessage(response.toString()), AlbumListEntity.class);
				dataHandler.dispatchCallback(callback, albumList);
			} else {
				result = JsonUtils.parseObject(response.toString(), ResultEntity.class);
				dataHandler.dispatchCallback(callback, result);
			}
		} else {
			dataHandler.dispatchCallback(callback, null);
		}
	}
}
