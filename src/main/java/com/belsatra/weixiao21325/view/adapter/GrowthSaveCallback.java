/*
 * Handles the server's reply to saving a post's growth path. For a ResultEntity the message is
 * shown. When the result is true, the item at the stored position gets growpath.save set, the list
 * is redrawn and an analytics event is tracked. A local ACTION_GROWTH_FRAGMENT_DATA_CHANGE
 * broadcast then tells its receivers that growth data changed. Any other result type shows the
 * network or server error string, and the dialog closes last.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.analytics.StatisticsManager;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

class GrowthSaveCallback implements ResultCallback {
    final CircleListAdapter adapter;
    final int position;
    final Dialog dialog;

    GrowthSaveCallback(CircleListAdapter adapter, int position, Dialog dialog) {
        this.adapter = adapter;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onCallback(Object result) {
        if (result instanceof ResultEntity) {
            ResultEntity entity = (ResultEntity) result;
            ToastUtils.showToast(entity.getMessage());
            if (entity.isResult()) {
                this.adapter.circle.list.get(position).growpath.save = true;
                this.adapter.notifyDataSetChanged();
                StatisticsManager.getInstance().trackEvent(12020);
                // LocalBroadcastManager delivers this intent only to receivers registered in the
                // same app process.
                LocalBroadcastManager.getInstance(adapter.context).sendBroadcast(new Intent("ACTION_GROWTH_FRAGMENT_DATA_CHANGE"));
            }
        } else {
            ToastUtils.showToastRes(R.string.network_or_server_error);
        }
        dialog.dismiss();
    }
}
