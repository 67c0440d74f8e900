/*
 * Reports the reply to the callback as a ResultEntity built from the full body without checking
 * the status. A null body becomes a null result, so the callback has to handle both values.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

class ResultResponseListener2 implements Response.Listener<JSONObject> {

	private ClassApiController controller;
	private ResultCallback callback;

	ResultResponseListener2(ClassApiController controller, ResultCallback callback) {
		this.controller = controller;
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (response != null) {
			ResultEntity entity = JsonUtils.fromJson(response.toString(), ResultEntity.class);
			controller.dispatchCallback(callback, entity);
		} else {
			controller.dispatchCallback(callback, null);
		}
	}
}
