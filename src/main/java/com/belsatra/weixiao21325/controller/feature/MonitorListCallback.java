/*
 * Listener for the monitor contact list. A successful reply has its message payload parsed as a
 * list through ContactPersonTypeToken's generic type. A refused reply has the same payload parsed
 * as a ResultEntity instead. Both results, or null when the reply itself is null, reach the
 * callback through ContactPersonDataParser.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

class MonitorListCallback implements Response.Listener<JSONObject> {
	final ContactPersonDataParser parser;
	final ResultCallback callback;

	MonitorListCallback(ContactPersonDataParser parser, ResultCallback callback) {
		this.parser = parser;
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject jsonObject) {
		if (jsonObject != null) {
			if (parser.isSuccess(jsonObject.toString())) {
				// Gson needs the full generic list type, which the TypeToken subclass supplies.
				Type type = new ContactPersonTypeToken(this).getType();
				List monitorList = JsonUtils.fromJson(parser.getMessage(jsonObject.toString()), type);
				parser.dispatchCallback(callback, monitorList);
			} else {
				// Unlike the module listeners, this parses the extracted message payload into
				// ResultEntity, not the whole response.
				ResultEntity e = JsonUtils.fromJson(parser.getMessage(jsonObject.toString()), ResultEntity.class);
				parser.dispatchCallback(callback, e);
			}
		} else {
			parser.dispatchCallback(callback, null);
		}
	}
}
