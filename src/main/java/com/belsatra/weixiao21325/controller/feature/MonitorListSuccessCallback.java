/*
 * Success listener for MonitorListLoader. It parses the reply's message payload into a
 * MonitorListEntity and dispatches it.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.MonitorListEntity;

import org.json.JSONObject;

class MonitorListSuccessCallback implements Response.Listener<JSONObject> {
	final MonitorListLoader loader;
	final ResultCallback callback;

	MonitorListSuccessCallback(MonitorListLoader loader, ResultCallback callback) {
		this.loader = loader;
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject jsonObject) {
		// No isSuccess check happens first. The callback receives whatever this parse of the
		// message payload yields, whether the server accepted or refused the request.
		MonitorListEntity entity = JsonUtils.fromJson(loader.getMessage(jsonObject.toString()), MonitorListEntity.class);

		loader.dispatchCallback(callback, entity);
	}
}
