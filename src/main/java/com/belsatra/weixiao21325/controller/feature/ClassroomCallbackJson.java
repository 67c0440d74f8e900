/*
 * Success listener for the explore-module request. On a successful reply it caches the raw JSON
 * and passes it to ModuleManager.parseExploreModules, which delivers the result to the callback. A
 * refused reply goes to the callback as a ResultEntity. A null reply follows the same flag/key
 * rule as the classroom error listeners.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import org.json.JSONObject;

class ClassroomCallbackJson implements Response.Listener<JSONObject> {
	final ModuleManager moduleManager;
	final ResultCallback callback;
	final boolean flag;
	final String key;

	ClassroomCallbackJson(ModuleManager moduleManager, ResultCallback callback, boolean flag, String key) {
		this.moduleManager = moduleManager;
		this.callback = callback;
		this.flag = flag;
		this.key = key;
	}

	@Override
	public void onResponse(JSONObject jsonObject) {
		if (jsonObject != null) {
			if (moduleManager.isSuccess(jsonObject.toString())) {
				// The cache is written before parsing starts, so it holds the full raw response
				// rather than the parsed modules.
				LocalCache.getInstance().save(jsonObject.toString(), 25, 0);
				moduleManager.parseExploreModules(jsonObject, callback);
			} else {
				// A failed response is parsed whole into a ResultEntity and handed
				// back in place of module data.
				ResultEntity entity = JsonUtils.fromJson(jsonObject.toString(), ResultEntity.class);
				moduleManager.dispatchCallback(callback, entity);
			}
		} else {
			// Same rule as the error listeners: with flag false and a non-empty key, a null reply
			// produces no callback at all.
			if (flag || StringUtils.isEmpty(key)) {
                moduleManager.dispatchCallback(callback, null);
			}
		}
	}
}
