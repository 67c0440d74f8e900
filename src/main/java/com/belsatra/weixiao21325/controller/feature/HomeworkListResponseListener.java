/*
 * Parses the homework-completion list out of the reply's "message" field and hands the callback an
 * ArrayList of entries, or null on any failure.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.HomeworkCompletionEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

class HomeworkListResponseListener implements Response.Listener<JSONObject> {

	private ClassApiController controller;
	private ResultCallback callback;

	HomeworkListResponseListener(ClassApiController controller, ResultCallback callback) {
		this.controller = controller;
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject object) {
		ArrayList<HomeworkCompletionEntity> result = null;
		// No status check is made: a null object, a missing "message" or a parse error each lead
		// to the catch and a null result.
		try {
			String message = object.getString("message");
			// The TypeToken subclass keeps the element type HomeworkCompletionEntity; a raw
			// ArrayList class would let Gson lose it.
			Type type = new HomeworkListTypeToken().getType();
			result = JsonUtils.fromJson(message, type);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		controller.dispatchCallback(callback, result);
	}
}
