/*
 * Turns a radio reply into a SchoolRadioEntity when the radio controller's isSuccess accepts it,
 * and otherwise into a ResultEntity parsed from the whole reply. The result goes to
 * dispatchCallback.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.jentity.SchoolRadioEntity;

import org.json.JSONObject;

class SchoolRadioListener implements Response.Listener<JSONObject> {
	final RadioController controller;
	final ResultCallback callback;
	
	SchoolRadioListener(RadioController controller, ResultCallback callback) {
		this.controller = controller;
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject response) {
		SchoolRadioEntity album = null;
		ResultEntity result = null;
		
		if (controller.isSuccess(response.toString())) {
			// On success the entity is built only from the text that getMessage extracts, not from
			// the whole reply.
			album = JsonUtils.parseObject(controller.getMessage(response.toString()), SchoolRadioEntity.class);
			controller.dispatchCallback(callback, album);
		} else {
			result = JsonUtils.parseObject(response.toString(), ResultEntity.class);
			controller.dispatchCallback(callback, result);
		}
	}
}
