/*
 * Handles the server reply to saving a child's chosen style. A successful ResultEntity passes its
 * message and the loading dialog to DialogUtils and then saves the style on the activity. A failed
 * entity, or any other result, shows a toast and dismisses the dialog.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

class ChooseChildrenStyleCallback implements ResultCallback {
    final ChooseChildrenStyleClickListener parentListener;

    ChooseChildrenStyleCallback(ChooseChildrenStyleClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onCallback(Object result) {
        if (result instanceof ResultEntity) {
            ResultEntity entity = (ResultEntity) result;
            if (entity.isResult()) {
                // Unlike both failure branches, this branch does not dismiss the dialog itself;
                // DialogUtils receives it along with the message.
                DialogUtils.showLoadingResultAndClose(parentListener.activity.loadingDialog, entity.getMessage(), parentListener.activity, null, false);
                parentListener.activity.saveStyleAndNotify();
            } else {
                ToastUtils.showToast(entity.getMessage());
                parentListener.activity.loadingDialog.dismiss();
            }
        } else {
            // Anything that is not a ResultEntity, including null, is reported as a network or
            // server error.
            ToastUtils.showToast(R.string.network_or_server_error);
            parentListener.activity.loadingDialog.dismiss();
        }
    }
}
