/*
 * Parses each reply to a reply request as a ResultEntity and forwards it through the album
 * controller's dispatchCallback. It makes no isSuccess check, so the entity carries both success
 * and failure.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

class ResultReplyListener implements Response.Listener<JSONObject> {
	final AlbumController dataHandler;
	final ResultCallback callback;

	ResultReplyListener(AlbumController dataHandler, ResultCallback callback) {
		this.dataHandler = dataHandler;
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject response) {
		ResultEntity result = JsonUtils.parseObject(response.toString(), ResultEntity.class);
		dataHandler.dispatchCallback(callback, result);
	}
}
