/*
 * Replaces ModuleManager's stored modules with the given list, as a Runnable for whichever
 * executor runs it.
 */
package com.belsatra.weixiao21325.controller.feature;

import java.util.List;

class ListRefreshRunnable implements Runnable {
	final ModuleManager moduleManager;
	final List modules;

	ListRefreshRunnable(ModuleManager moduleManager, List modules) {
		this.moduleManager = moduleManager;
		this.modules = modules;
	}

	@Override
	public void run() {
        // Clearing first means modules missing from the new list do not survive the refresh.
        moduleManager.moduleRepository.clear();
        moduleManager.moduleRepository.saveAll(modules);
	}
}
