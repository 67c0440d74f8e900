/*
 * Handles the server reply after photos are moved to a chosen album. A ResultEntity reply shows
 * its message as a toast and sends a local REFRESH_SCHOOL_ALBUM broadcast whether the move
 * succeeded or not. Only success sets RESULT_OK and closes the manage screen. Any other reply,
 * including null, shows a network or server error toast and leaves the screen open.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

class AlbumDeleteCallback implements ResultCallback {

    AlbumDeleteItemClickListener parent = null;

    AlbumDeleteCallback(AlbumDeleteItemClickListener parentParam) {
        parent = parentParam;
    }

    @Override
    public void onCallback(Object obj) {
        if(obj instanceof ResultEntity) {
            ResultEntity result = (ResultEntity)obj;
            ToastUtils.showToast(result.getMessage());
			Intent it = new Intent("REFRESH_SCHOOL_ALBUM");
            LocalBroadcastManager.getInstance(parent.activity).sendBroadcast(it);
            // A failed move keeps the screen open so another album can be picked.
            if(result.isResult()) {
                parent.activity.setResult(Activity.RESULT_OK);
                parent.activity.finish();
            }
        } else {
            ToastUtils.showErrorToast(R.string.network_or_server_error);
        }
    }
}
