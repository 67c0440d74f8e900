/*
 * Handles the reply to a quit-class request that returns a ParentQuitClassEntity, after first
 * dismissing the loading dialog. On success, the fragment exits, the class's chat messages are
 * deleted and the current class is cleared. Separately, the message's error flag decides between a
 * toast and the removed dialog, both showing the alert text.
 */
package com.belsatra.weixiao21325.view.fragment;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.ThemeManager;
import com.belsatra.weixiao21325.controller.feature.ChatMessageManager;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ParentQuitClassEntity;

class QuitCallback implements ResultCallback {
    final ClassDetailFragment owner;

    QuitCallback(ClassDetailFragment owner) {
        this.owner = owner;
    }

    public void onCallback(Object paramObject) {
        owner.loadingDialog.dismiss();
        if (paramObject != null)
        {
            ParentQuitClassEntity localParentQuitClassEntity = (ParentQuitClassEntity)paramObject;
            if (localParentQuitClassEntity.isResult())
            {
                owner.exitWithResult();
                ChatMessageManager.getInstance().deleteMessagesOfGid(owner.classId);
                ThemeManager.getInstance().setCurrentClass(null);
            }
            // This check runs whether or not the quit succeeded, so a failed quit still shows its
            // alert.
            if (!localParentQuitClassEntity.getMessage().isError())
            {
                ToastUtils.showMessage(localParentQuitClassEntity.getMessage().getAlert());
            }
            else
            {
                owner.showRemovedDialog(localParentQuitClassEntity.getMessage().getAlert());
            }
        }
        else
        {
            // A null result is treated as a network or server failure.
            ToastUtils.showToast(R.string.network_or_server_error);
        }

    }
}
