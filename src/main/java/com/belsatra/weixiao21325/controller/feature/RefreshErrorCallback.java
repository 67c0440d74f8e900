/*
 * After a failed module refresh, this only sends ModuleManager's module-changed broadcast, and
 * only when notifyChanged is true. No callback is called and the error is not examined.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RefreshErrorCallback implements Response.ErrorListener {
	final ModuleManager moduleManager;
	final boolean notifyChanged;

	RefreshErrorCallback(ModuleManager moduleManager, boolean notifyChanged) {
		this.moduleManager = moduleManager;
		this.notifyChanged = notifyChanged;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (notifyChanged) {
            moduleManager.broadcastModuleChanged();
		}
	}
}
