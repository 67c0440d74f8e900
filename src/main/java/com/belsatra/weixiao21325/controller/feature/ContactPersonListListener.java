/*
 * Converts a contact reply into a List of ContactPersonEntity when the parser's isSuccess accepts
 * it, and otherwise into a ResultEntity. The result, or null for a null response, goes to
 * dispatchCallback.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.ContactPersonEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

class ContactPersonListListener implements Response.Listener<JSONObject> {
	final ContactPersonDataParser dataHandler;
	final ResultCallback callback;

	ContactPersonListListener(ContactPersonDataParser dataHandler, ResultCallback callback) {
		this.dataHandler = dataHandler;
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject response) {
		List<ContactPersonEntity> schoolList = null;
		ResultEntity result = null;
		if (response != null) {
			if (dataHandler.isSuccess(response.toString())) {
				// A TypeToken subclass keeps the full List<ContactPersonEntity> generic type,
				// which erasure would otherwise lose. With that type, parseList builds typed
				// elements from the text that getMessage extracts.
				Type type = new ContactPersonListTypeToken(this).getType();
				schoolList = JsonUtils.parseList(dataHandler.getMessage(response.toString()), type);
				dataHandler.dispatchCallback(callback, schoolList);
			} else {
				result = JsonUtils.parseObject(response.toString(), ResultEntity.class);
				dataHandler.dispatchCallback(callback, result);
			}
		} else {
			dataHandler.dispatchCallback(callback, null);
		}
	}
}
