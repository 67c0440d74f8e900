/*
 * Clears the saved flag on a post's growth path once the server confirms the unsave. The callback
 * holds the item object rather than a position, so the change lands on that entity even if rows
 * have moved since the request. For a ResultEntity the message is shown. Any other result type
 * shows the network or server error string, and the dialog closes afterwards in every case.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.app.Dialog;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.CircleItemEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

class GrowthUnsaveCallback implements ResultCallback {
    final CircleListAdapter adapter;
    final CircleItemEntity entity;
    final Dialog dialog;

    GrowthUnsaveCallback(CircleListAdapter adapter, CircleItemEntity entity, Dialog dialog) {
        this.adapter = adapter;
        this.entity = entity;
        this.dialog = dialog;
    }

    @Override
    public void onCallback(Object result) {
        if (result instanceof ResultEntity) {
            ResultEntity entity = (ResultEntity) result;
            ToastUtils.showToast(entity.getMessage());
            if (entity.isResult()) {
                this.entity.growpath.save = false;
                this.adapter.notifyDataSetChanged();
            } else {
                ToastUtils.showToast(entity.getMessage());
            }
        } else {
            ToastUtils.showToastRes(R.string.network_or_server_error);
        }
        dialog.dismiss();
    }
}
