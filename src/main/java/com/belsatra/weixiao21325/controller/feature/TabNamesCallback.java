/*
 * Turns the tab name reply into one comma-joined string of names for the callback. A missing
 * message field, an empty list or a failed parse all give the callback null. It does not check
 * isSuccess first.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.TabNameEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class TabNamesCallback implements Response.Listener<JSONObject> {
	final ModuleManager moduleManager;
	final ResultCallback callback;

	TabNamesCallback(ModuleManager moduleManager, ResultCallback callback) {
		this.moduleManager = moduleManager;
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject jsonObject) {

		ArrayList<TabNameEntity> tabNames = null;

		// If the reply has no "message" string, JSONException leaves tabNames null, which leads to
		// a null callback below.
		try {
			Type type = new TabNameListTypeToken(this).getType();
			tabNames = JsonUtils.fromJson(jsonObject.getString("message"), type);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String names = "";
		if (tabNames != null && tabNames.size() > 0) {
			for (TabNameEntity tabName : tabNames) {
				// Each name is followed by a comma, so the names "News" and "Clubs" give
				// "News,Clubs," with a trailing comma.
				names += tabName.name + ",";
			}
		}

		// names is still "" when no tab names were parsed, and that case is reported as null
		// rather than as an empty string.
		if (!StringUtils.isEmpty(names)) {
            moduleManager.dispatchCallback(callback, names);
		} else {
            moduleManager.dispatchCallback(callback, null);
		}
	}
}
