/*
 * Result callback that casts the result to ModuleEntity and asks the fragment to open that module;
 * the result must be a ModuleEntity or null for the cast to pass.
 */
package com.belsatra.weixiao21325.view.fragment;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ModuleEntity;

// Referenced classes of package com.belsatra.weixiao21325.view.fragment:
//            ClassDetailFragment

class ModuleCallback implements ResultCallback {
    final ClassDetailFragment owner;

    ModuleCallback(ClassDetailFragment owner) {
        this.owner = owner;
    }

    public void onCallback(Object paramObject) {
        ModuleEntity entity = (ModuleEntity)paramObject;

        owner.openModule(entity);
    }
}
