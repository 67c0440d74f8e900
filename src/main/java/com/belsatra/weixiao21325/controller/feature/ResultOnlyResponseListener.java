/*
 * Parses the whole reply, whatever its status, into a ResultEntity and dispatches it to the
 * callback.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

class ResultOnlyResponseListener implements Response.Listener<JSONObject> {

	private ClassApiController controller;
	private ResultCallback callback;

	ResultOnlyResponseListener(ClassApiController controller, ResultCallback callback) {
		this.controller = controller;
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject object) {
		// object must be non-null. Unlike ResultEntityResponseListener, there is no null check
		// before toString is called.
		ResultEntity entity = JsonUtils.fromJson(object.toString(), ResultEntity.class);
		controller.dispatchCallback(callback, entity);
	}
}
