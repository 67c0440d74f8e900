/*
 * Parses every reply to the single-album request as a ResultEntity and forwards it through the
 * search controller's dispatchCallback. There is no isSuccess check, so success and failure
 * replies reach the caller as the same type.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

class AlbumLoadResponseListener implements Response.Listener<JSONObject> {
	final AlbumSearchController controller;
	final ResultCallback callback;

	AlbumLoadResponseListener(AlbumSearchController controller, ResultCallback callback) {
		this.controller = controller;
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject response) {
		ResultEntity result = JsonUtils.parseObject(response.toString(), ResultEntity.class);
		controller.dispatchCallback(callback, result);
	}
}
