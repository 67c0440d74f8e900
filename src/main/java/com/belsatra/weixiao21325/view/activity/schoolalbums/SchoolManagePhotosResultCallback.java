/*
 * Handles a server reply for a photo change made from SchoolManagePhotosActivity. A ResultEntity
 * toasts its message and sends a local REFRESH_SCHOOL_ALBUM broadcast whether or not it succeeded.
 * Success then reloads from offset 0.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

class SchoolManagePhotosResultCallback implements ResultCallback {
    final SchoolManagePhotosActivity activity;

    SchoolManagePhotosResultCallback(SchoolManagePhotosActivity activity){
        this.activity=activity;
    }

    public void onCallback(Object result) {
        if (result instanceof ResultEntity) {
            ResultEntity resultEntity = (ResultEntity) result;
            ToastUtils.showToast(resultEntity.getMessage());

            Intent intent = new Intent("REFRESH_SCHOOL_ALBUM");
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            if (resultEntity.isResult()) {
                activity.loadPhotos(0);
                // The early return skips the dismiss below, so the loading dialog stays open
                // during the reload; the details callback dismisses it.
                return;
            }
        } else {
            ToastUtils.showToast(R.string.network_or_server_error);
        }
        activity.loadingDialog.dismiss();
    }
}
