/*
 * When the school page request fails, this falls back to the copy that SchoolFragmentV3Callback
 * saved in LocalCache. It parses that copy and hands it to the callback through ModuleManager. If
 * nothing was cached, the callback gets null.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belsatra.weixiao21325.model.jentity.SchoolFragmentEntityV3;

class CachedSchoolFragmentCallback implements Response.ErrorListener {
	final ModuleManager moduleManager;
	final ResultCallback callback;

	CachedSchoolFragmentCallback(ModuleManager moduleManager, ResultCallback callback) {
		this.moduleManager = moduleManager;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		String schoolId = AppConfig.schoolId;
		// This must match the key SchoolFragmentV3Callback saves under; school id "12" reads key
		// "39_12". Changing AppConfig.schoolId makes this read a different school's copy.
		String key = "39_" + schoolId;
		String json = LocalCache.getInstance().loadByKey(0, key);
		if (!StringUtils.isEmpty(json)) {
			// The cache holds the whole saved response, so getMessage extracts the payload before
			// parsing, the same as on the live path.
			SchoolFragmentEntityV3 entity = JsonUtils.fromJson(moduleManager.getMessage(json), SchoolFragmentEntityV3.class);
			moduleManager.dispatchCallback(callback, entity);
		} else {
            moduleManager.dispatchCallback(callback, null);
		}
	}
}
