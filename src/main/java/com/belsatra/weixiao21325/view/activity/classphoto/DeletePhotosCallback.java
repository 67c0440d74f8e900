/*
 * Finishes a photo deletion. Any server reply is shown as a toast and broadcast as a
 * photos-changed action so the other photo screens reload. On success, the manage screen reloads
 * from page 0 and returns early, leaving the loading dialog for ClassManagePhotosLoadCallback to
 * dismiss. On failure, or on a reply that is not a ResultEntity, the dialog is dismissed here.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

class DeletePhotosCallback implements ResultCallback {

    final DeleteConfirmListener parent;

    DeletePhotosCallback(DeleteConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCallback(Object result) {
        if (result instanceof ResultEntity) {
            ResultEntity res = (ResultEntity) result;
            ToastUtils.showToast(res.getMessage());
            Intent intent = new Intent("ACTION_PHOTOS_CHANGED");
            LocalBroadcastManager.getInstance(parent.parent.activity).sendBroadcast(intent);

            if (res.isResult()) {
                parent.parent.activity.loadPage(0);
                return;
            }
        } else {
            ToastUtils.showToastRes(R.string.network_or_server_error);
        }
        parent.parent.activity.dialog.dismiss();
    }

}
