/*
 * Handles the server reply to a kick-out request. On success it removes the member from the
 * adapter's list, marks the adapter changed and redraws, then broadcasts DEPARTMENT_DATA_CHANGE
 * locally and shows a success toast worded for bureau or class mode. A failed result toasts the
 * server's message, and a null reply toasts a network error.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.belsatra.weixiao21325.MainApplication;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.analytics.StatisticsManager;
import com.belsatra.weixiao21325.controller.feature.ThemeManager;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

class KickOutResultCallback implements ResultCallback {

    final KickOutDialogListener dialogListener;

    KickOutResultCallback(KickOutDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onCallback(Object response) {
        if (response != null) {
            // A non-null reply that is not a ResultEntity is ignored, with no toast.
            if (response instanceof ResultEntity) {
                ResultEntity result = (ResultEntity) response;

                if (result.isResult()) {
                    // The analytics event is recorded only once the server confirms success.
                    StatisticsManager.getInstance().recordEvent(8008);
                    // Removes the member the request was made for. Then it re-sets the
                    // list and marks the adapter changed before redrawing.
                    dialogListener.clickListener.adapter.members
                            .remove(dialogListener.clickListener.member);
                    dialogListener.clickListener.adapter.setMembers(dialogListener.clickListener.adapter.members);
                    dialogListener.clickListener.adapter.changed = true;
                    dialogListener.clickListener.adapter.notifyDataSetChanged();

                    // Sent only within the app through LocalBroadcastManager, to any receiver
                    // registered for this action.
                    LocalBroadcastManager.getInstance(MainApplication.getContext())
                            .sendBroadcast(new Intent("DEPARTMENT_DATA_CHANGE"));
                    ToastUtils
                            .showToast(
                                    ThemeManager.getInstance().isBureauMode() ? dialogListener.clickListener.adapter.context
                                            .getString(R.string.kick_out_bureau_success)
                                            : dialogListener.clickListener.adapter.context.getString(R.string.kick_out_success));
                } else {
                    // On failure the toast shows the server's message text as is.
                    ToastUtils.showToast(result.getMessage());
                }
            }
        } else {
            ToastUtils.showToast(R.string.network_or_server_error);
        }
    }
}
