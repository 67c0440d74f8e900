/*
 * Handles a server reply for SchoolEditAlbumActivity. Any ResultEntity toasts its message. A
 * successful one also sends local ADD_OR_DELETE_ALBUM and DELETE_SCHOOL_PHOTO_ALBUM broadcasts and
 * finishes the screen; other results toast the network error.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

class SchoolEditAlbumResultCallback implements ResultCallback {
    final SchoolEditAlbumActivity activity;

    SchoolEditAlbumResultCallback(SchoolEditAlbumActivity activity){
        this.activity=activity;
    }

    public void onCallback(Object result) {
        if (result instanceof ResultEntity) {
            ResultEntity resultEntity = (ResultEntity) result;
            ToastUtils.showToast(resultEntity.getMessage());
            if (resultEntity.isResult()){
                Intent intent = new Intent("ADD_OR_DELETE_ALBUM");
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                intent = new Intent("DELETE_SCHOOL_PHOTO_ALBUM");
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                activity.finish();
            }
        } else {
            ToastUtils.showToast(R.string.network_or_server_error);
        }
        // The dialog is dismissed on every path, including after finish on success, so no dialog
        // stays attached to a finishing activity.
        activity.loadingDialog.dismiss();
    }

}
