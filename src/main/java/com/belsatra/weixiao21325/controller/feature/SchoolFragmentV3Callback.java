/*
 * Success listener for the school page. On success it caches the whole response under "39_" plus
 * the school id, then parses the message payload into SchoolFragmentEntityV3. On refusal it hands
 * back a ResultEntity. CachedSchoolFragmentCallback reads the same key when the request fails.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.jentity.SchoolFragmentEntityV3;

import org.json.JSONObject;

class SchoolFragmentV3Callback implements Response.Listener<JSONObject> {
	final ModuleManager moduleManager;
	final ResultCallback callback;

	SchoolFragmentV3Callback(ModuleManager moduleManager, ResultCallback callback) {
		this.moduleManager = moduleManager;
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject jsonObject) {
		SchoolFragmentEntityV3 entity = null;
		if (jsonObject != null) {
			if (moduleManager.isSuccess(jsonObject.toString())) {
				// This key must match the one in CachedSchoolFragmentCallback, or the offline
				// fallback finds nothing.
				String key = "39_" + AppConfig.schoolId;
				// The full response is saved, not just its payload, which is why the fallback
				// calls getMessage on what it reads.
				LocalCache.getInstance().saveByKey(jsonObject.toString(), key, 0);
				entity = JsonUtils.fromJson(moduleManager.getMessage(jsonObject.toString()), SchoolFragmentEntityV3.class);
			} else {
				ResultEntity e = JsonUtils.fromJson(jsonObject.toString(), ResultEntity.class);
				moduleManager.dispatchCallback(callback, e);
				// Returning here keeps the final dispatch from calling the callback a second time
				// with null.
				return;
			}
		}
        // When jsonObject is null, entity is still null here, so the callback gets null.
        moduleManager.dispatchCallback(callback, entity);
	}
}
