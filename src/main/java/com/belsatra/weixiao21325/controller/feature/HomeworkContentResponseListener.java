/*
 * Turns the homework-content reply into a result for the callback. A success status yields a
 * HomeworkContentEntity, and any other status yields a ResultEntity. A null body yields null, so
 * the callback has to tell these three outcomes apart by the type of the value it receives.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.HomeworkContentEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

class HomeworkContentResponseListener implements Response.Listener<JSONObject> {

	private ClassApiController controller;
	private ResultCallback callback;

	HomeworkContentResponseListener(ClassApiController controller, ResultCallback callback) {
		this.controller = controller;
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject object) {
		if (object != null) {
			if (controller.isSuccess(object.toString())) {
				// Only the "message" part, extracted by controller.getMessage, is parsed into the
				// entity.
				HomeworkContentEntity entity = JsonUtils.fromJson(controller.getMessage(object.toString()), HomeworkContentEntity.class);
				controller.dispatchCallback(callback, entity);
			} else {
				// The whole body is parsed here, so the callback gets the server's status fields
				// rather than content.
				ResultEntity entity = JsonUtils.fromJson(object.toString(), ResultEntity.class);
				controller.dispatchCallback(callback, entity);
			}
		} else {
			controller.dispatchCallback(callback, null);
		}
	}
}
