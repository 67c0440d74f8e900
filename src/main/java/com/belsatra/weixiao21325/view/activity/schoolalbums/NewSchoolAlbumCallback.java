/*
 * Receives the server reply to a create-album request made from SchoolAlbumsActivity. A successful
 * NewSchoolAlbumResultEntity shows its message in the loading dialog and sends a local
 * REFRESH_SCHOOL_ALBUM broadcast. A failed one toasts the server's message, and any other result,
 * including null, toasts the generic network error.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.NewSchoolAlbumResultEntity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

class NewSchoolAlbumCallback implements ResultCallback {
    final SchoolAlbumsActivity activity;

    NewSchoolAlbumCallback(SchoolAlbumsActivity activity){
        this.activity=activity;
    }

    public void onCallback(Object result) {
        if (result instanceof NewSchoolAlbumResultEntity) {
            NewSchoolAlbumResultEntity resultEntity = (NewSchoolAlbumResultEntity) result;
            if (resultEntity.isResult()) {
                DialogUtils.showLoadingResultAndClose(activity.loadingDialog, resultEntity.getMessage().message, activity, null, false);
                Intent intent = new Intent("REFRESH_SCHOOL_ALBUM");
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            } else {
                ToastUtils.showToast(resultEntity.getMessage().message);
            }
        } else {
            ToastUtils.showToast(R.string.network_or_server_error);
        }
        // This runs on every path, so the loading dialog is dismissed whatever the result type; on
        // success it follows the showLoadingResultAndClose call on the same dialog.
        activity.loadingDialog.dismiss();
    }
}
