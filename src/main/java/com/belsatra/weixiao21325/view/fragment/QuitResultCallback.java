package com.belsatra.weixiao21325.view.fragment;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.ThemeManager;
import com.belsatra.weixiao21325.controller.feature.ChatMessageManager;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

/**
 * Handles a plain quit result. A quit shows a fixed confirmation text, a refusal the server's
 * message.
 */
class QuitResultCallback implements ResultCallback {
    final ClassDetailFragment owner;

    QuitResultCallback(ClassDetailFragment owner) {
        this.owner = owner;
    }

    public void onCallback(Object paramObject) {
        owner.loadingDialog.dismiss();
        if (paramObject != null)
        {
            if (((ResultEntity)paramObject).isResult())
            {
                // Local messages for the class and the current-class setting are cleared only when
                // the result is true.
                owner.exitWithResult();
                ChatMessageManager.getInstance().deleteMessagesOfGid(owner.classId);
                ThemeManager.getInstance().setCurrentClass(null);
                // The text says department or class depending on the theme state.
                ToastUtils.showMessage(ThemeManager.getInstance().isDepartment() ? "您已退出部门" : "您已退出班级");
            }
            else
            {
                ToastUtils.showMessage(((ResultEntity)paramObject).getMessage());
            }
        }
        else
        {
            ToastUtils.showToast(R.string.network_or_server_error);
        }

    }
}
