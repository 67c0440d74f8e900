/*
 * Finishes a news submission. A successful ResultEntity sends an in-app ACTION_REFRESH broadcast
 * and lets DialogUtils turn the progress dialog into the server's message. A rejected result
 * dismisses the dialog and shows the server's message; no result dismisses it and shows the
 * generic error toast.
 */
package com.belsatra.weixiao21325.view.activity.news;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

class NewsSendResultCallback implements ResultCallback {
    final NewsSendHandler parent;

    NewsSendResultCallback(NewsSendHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onCallback(Object paramObject) {
        if (paramObject != null) {
            // A non-null result is cast with no type check, so the API must hand back a
            // ResultEntity here.
            ResultEntity localResultEntity = (ResultEntity) paramObject;
            if (localResultEntity.isResult()) {
                Intent localIntent = new Intent();
                localIntent.setAction("ACTION_REFRESH");
                // LocalBroadcastManager sends only to receivers registered in this app's process
                // for that action.
                LocalBroadcastManager.getInstance(this.parent.activity).sendBroadcast(localIntent);
                DialogUtils.showLoadingResult(this.parent.activity.progressDialog, localResultEntity.getMessage(), this.parent.activity);
            } else {
                this.parent.activity.progressDialog.dismiss();
                ToastUtils.showMessage(localResultEntity.getMessage());
            }
        } else {
            this.parent.activity.progressDialog.dismiss();
            ToastUtils.showToast(R.string.network_or_server_error);
        }
    }
}
