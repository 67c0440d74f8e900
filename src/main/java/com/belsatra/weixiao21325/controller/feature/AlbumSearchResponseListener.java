/*
 * Parses every album search reply as a ResultEntity and forwards it through the search
 * controller's dispatchCallback. No isSuccess check is made, so the caller receives the same type
 * for success and failure replies.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

class AlbumSearchResponseListener implements Response.Listener<JSONObject> {
	final AlbumSearchController controller;
	final ResultCallback callback;

	AlbumSearchResponseListener(AlbumSearchController controller, ResultCallback callback) {
		this.controller = controller;
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject response) {
		ResultEntity result = JsonUtils.parseObject(response.toString(), ResultEntity.class);
		controller.dispatchCallback(callback, result);
	}
}
