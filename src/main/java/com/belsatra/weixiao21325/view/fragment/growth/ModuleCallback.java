package com.belsatra.weixiao21325.view.fragment.growth;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.CircleModuleEntity;

/**
 * Receives the class circle module (cached, then from the server) and updates the circle
 * entrance of the message tab.
 */
class ModuleCallback implements ResultCallback {
    final MessageFragment fragment;

    ModuleCallback(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCallback(Object data) {
        // Other results, null included, are ignored; the entrance keeps the last module received.
        if (data instanceof CircleModuleEntity) {
            fragment.circleModule = (CircleModuleEntity) data;
            fragment.updateCircleEntrance();
        }
    }
}
