/*
 * Converts the department-lookup reply into a single callback dispatch per response: a parsed
 * entity, a status object, or null when anything goes wrong.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.EduDepartmentEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * On success it parses "message" into EduDepartmentEntity. On a failure status it sends a
 * ResultEntity only.
 */
class EduDepartmentResponseListener implements Response.Listener<JSONObject> {

	private ClassApiController controller;
	private ResultCallback callback;

	EduDepartmentResponseListener(ClassApiController controller, ResultCallback callback) {
		this.controller = controller;
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject jObject) {
		// Starts as null so that each exception path below ends in a null dispatch.
		EduDepartmentEntity entity = null;
		try {
			// A null jObject throws NullPointerException at toString; the outer catch turns that
			// into a null result.
			if (controller.isSuccess(jObject.toString())) {
				try {
					// A reply without "message" throws JSONException, which the inner catch
					// handles by sending null. Other parse exceptions fall through to the outer
					// catch, with the same result.
					String message = jObject.getString("message");
					entity = JsonUtils.fromJson(message, EduDepartmentEntity.class);
				} catch (JSONException e) {
					e.printStackTrace();
					entity = null;
				}
			} else {
				ResultEntity result = JsonUtils.fromJson(jObject.toString(), ResultEntity.class);
				controller.dispatchCallback(callback, result);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			entity = null;
		}

		// Runs on every path except the failure branch, which has already dispatched.
		controller.dispatchCallback(callback, entity);
	}
}
