/*
 * Parses the quit-class reply into a ParentQuitClassEntity and passes it to the callback before
 * any theme state is touched.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.ParentQuitClassEntity;

import org.json.JSONObject;

class ParentQuitResponseListener implements Response.Listener<JSONObject>{

	private ClassApiController controller;
	private ResultCallback callback;
	ParentQuitResponseListener(ClassApiController controller, ResultCallback callback) {
		this.controller = controller;
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject object) {
		ParentQuitClassEntity result = JsonUtils.fromJson(object.toString(), ParentQuitClassEntity.class);
		controller.dispatchCallback(callback, result);
		// ThemeManager is cleared only after the callback has run, and only when parsing produced
		// an entity whose isResult() is true. A null parse result skips the call.
		if (result != null && result.isResult()) {
			ThemeManager.getInstance().clear(null);
		}
	}
}
