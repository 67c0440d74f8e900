/*
 * Runs on ModuleManager's single-thread executor to load the stored modules from its repository
 * and record the current user id, which getModules later compares against.
 */
package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.model.settings.UserSession;

class ModuleLoadTask implements Runnable {
    final ModuleManager manager;

    ModuleLoadTask(ModuleManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.modules = manager.moduleRepository.loadModules();
        manager.cachedUserId = UserSession.getInstance().getUserId();
    }
}
