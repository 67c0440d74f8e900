/*
 * Success listener for the module list refresh. It parses the reply into SchoolFragmentEntity and
 * stores the modules on ModuleManager after storeLocalUris. It then records the current user id,
 * optionally broadcasts the change, and passes the list to updateModules.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.android.volley.Response;
import com.belsatra.weixiao21325.model.jentity.SchoolFragmentEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;

import org.json.JSONObject;

class SchoolFragmentCallback implements Response.Listener<JSONObject> {
	final ModuleManager moduleManager;
	final boolean notifyChanged;

	SchoolFragmentCallback(ModuleManager moduleManager, boolean notifyChanged) {
		this.moduleManager = moduleManager;
		this.notifyChanged = notifyChanged;
	}

	@Override
	public void onResponse(JSONObject jsonObject) {
		if (jsonObject != null) {
			SchoolFragmentEntity entity = JsonUtils.fromJson(jsonObject.toString(), SchoolFragmentEntity.class);
			// A null entity, or a missing or empty message list, leaves the existing modules and
			// cachedUserId untouched, and nothing is broadcast.
			if (entity != null && entity.message != null && !entity.message.isEmpty()) {
                moduleManager.modules = entity.message;
                // The list returned by storeLocalUris replaces the parsed one, and that returned
                // list is what later gets passed to updateModules.
                moduleManager.modules = moduleManager.storeLocalUris(moduleManager.modules);
                // Stamps which user id the stored modules were loaded under.
                moduleManager.cachedUserId = UserSession.getInstance().getUid();
				if (notifyChanged) {
                    // This broadcast goes out before updateModules is called.
                    moduleManager.broadcastModuleChanged();
				}
                moduleManager.updateModules(moduleManager.modules);
			}
		}
	}
}
