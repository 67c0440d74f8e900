/*
 * Turns a radio history reply into a SchoolRadioHistoryEntity when the radio controller's
 * isSuccess accepts it, and otherwise into a ResultEntity, then passes the result to
 * dispatchCallback with the caller's callback.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.jentity.SchoolRadioHistoryEntity;

import org.json.JSONObject;

class SchoolRadioHistoryListener implements Response.Listener<JSONObject> {
	final RadioController controller;
	final ResultCallback callback;

	SchoolRadioHistoryListener(RadioController controller, ResultCallback callback) {
		this.controller = controller;
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject response) {
		SchoolRadioHistoryEntity entity = null;
		ResultEntity result = null;
		// The reply is turned into text once. That text is reused for the isSuccess check, the
		// getMessage extraction and the failure parse.
		String responseText = response.toString();

		if (controller.isSuccess(responseText)) {
			// Only the extracted message text is parsed here, so the entity's fields must match
			// that inner part of the reply.
			entity = JsonUtils.parseObject(controller.getMessage(responseText), SchoolRadioHistoryEntity.class);
			controller.dispatchCallback(callback, entity);
		} else {
			result = JsonUtils.parseObject(responseText, ResultEntity.class);
			controller.dispatchCallback(callback, result);
		}
	}
}
