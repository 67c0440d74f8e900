/*
 * Success listener for the school preview news. On success it parses the message payload into
 * SchoolFragmentPreviewNews. On refusal it hands back a ResultEntity, and a null reply gives null.
 * Unlike the school page listener, nothing is cached.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.jentity.SchoolFragmentPreviewNews;

import org.json.JSONObject;

class SchoolPreviewNewsCallback implements Response.Listener<JSONObject> {
	final ModuleManager moduleManager;
	final ResultCallback callback;

	SchoolPreviewNewsCallback(ModuleManager moduleManager, ResultCallback callback) {
		this.moduleManager = moduleManager;
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject jsonObject) {
		SchoolFragmentPreviewNews news = null;
		if (jsonObject != null) {
			if (moduleManager.isSuccess(jsonObject.toString())) {
				news = JsonUtils.fromJson(moduleManager.getMessage(jsonObject.toString()), SchoolFragmentPreviewNews.class);
			} else {
				ResultEntity e = JsonUtils.fromJson(jsonObject.toString(), ResultEntity.class);
				moduleManager.dispatchCallback(callback, e);
				// Returning here stops the callback from being called again with null.
				return;
			}
		}
        // This runs only on success or on a null reply; on a null reply, news is still null.
        moduleManager.dispatchCallback(callback, news);
	}
}
