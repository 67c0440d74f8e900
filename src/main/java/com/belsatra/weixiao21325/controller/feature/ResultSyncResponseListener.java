/*
 * Parses the reply into a ResultEntity and passes it to the callback before touching theme state.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

class ResultSyncResponseListener implements Response.Listener<JSONObject> {

	private ClassApiController controller;
	private ResultCallback callback;

	ResultSyncResponseListener(ClassApiController controller, ResultCallback callback) {
		this.controller = controller;
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject object) {
		ResultEntity entity = JsonUtils.fromJson(object.toString(), ResultEntity.class);
		controller.dispatchCallback(callback, entity);
		// ThemeManager is cleared only after the callback has run, and only when the parsed entity
		// exists and isResult() is true.
		if (entity != null && entity.isResult()) {
			ThemeManager.getInstance().clear(null);
		}
	}
}
