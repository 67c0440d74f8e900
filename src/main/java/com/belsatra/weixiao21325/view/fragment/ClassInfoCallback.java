/*
 * Handles the result of a class-detail request for a ClassDetailFragment. It always hides the
 * loading panel and ends the load state first, then branches on the result. An error entity shows
 * its message, a detail entity is stored and applied, and null is reported as a network or server
 * failure; any other type is ignored.
 */
package com.belsatra.weixiao21325.view.fragment;

import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ClassFragmentEntityV3;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

// Referenced classes of package com.belsatra.weixiao21325.view.fragment:
//            ClassDetailFragment

class ClassInfoCallback implements ResultCallback {
    final ClassDetailFragment owner;

    ClassInfoCallback(ClassDetailFragment owner) {
        this.owner = owner;
    }

    public void onCallback(Object paramObject) {
        owner.loadingLayout.setVisibility(View.GONE);
        owner.onLoadComplete();
        if (paramObject != null) {
            if (paramObject instanceof ResultEntity) {
                ToastUtils.showMessage(((ResultEntity) paramObject).getMessage());
            } else if (paramObject instanceof ClassFragmentEntityV3) {
                ClassFragmentEntityV3 localClassDetailEntityV2 = (ClassFragmentEntityV3) paramObject;
                // The profile is set before applyDetail runs, so the menu actions that read
                // owner.profile see the loaded one.
                owner.profile = localClassDetailEntityV2.profile;
                owner.applyDetail(localClassDetailEntityV2);
            }
        } else {
            ToastUtils.showToast(R.string.network_or_server_error);
        }
    }
}
