/*
 * Parses the whole reply into a ResultEntity for the callback, or sends null when the body is
 * null.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

class ResultEntityResponseListener implements Response.Listener<JSONObject> {

	private ClassApiController controller;
	private ResultCallback callback;

	ResultEntityResponseListener(ClassApiController controller, ResultCallback callback) {
		this.controller = controller;
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject object) {
		if (object != null) {
			// No status check is made here, so success and failure replies both arrive as a
			// ResultEntity, and the callback reads the outcome from its fields.
			ResultEntity entity = JsonUtils.fromJson(object.toString(), ResultEntity.class);
			controller.dispatchCallback(callback, entity);
		} else {
			controller.dispatchCallback(callback, null);
		}
	}
}
