/*
 * Receives the result of the unbind request started by UnbindDialogListener and reaches the
 * adapter through the listener chain for its context and dialog. A non-null result is cast to
 * ResultEntity and its message is shown as a toast. On success it broadcasts the binding deletion
 * and a class change, then refreshes the theme, action log and red dots. A failed or null result
 * closes the adapter's dialog.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.belsatra.weixiao21325.MainApplication;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.ActionLogger;
import com.belsatra.weixiao21325.controller.feature.RedDotManager;
import com.belsatra.weixiao21325.controller.feature.ThemeManager;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

class UnbindCallback implements ResultCallback {
    final UnbindDialogListener dialogListener;

    UnbindCallback(UnbindDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onCallback(Object object) {
        // A null result is treated as a network or server failure.
        if (object != null) {
            ResultEntity entity = (ResultEntity) object;
            ToastUtils.show(entity.getMessage());
            if (entity.isResult()) {
                Intent intent = new Intent(ChildSelectionAdapter.DELETE_BINDING_ACTION);
                LocalBroadcastManager.getInstance(dialogListener.clickListener.adapter.context)
                        .sendBroadcast(intent);

                // Sent through the application context, unlike the first broadcast, which uses the
                // adapter's context.
                intent = new Intent("CLASS_CHANGED");
                LocalBroadcastManager.getInstance(MainApplication.getContext())
                        .sendBroadcast(intent);

                ThemeManager.getInstance().refresh(null);

                ActionLogger.getInstance().reset();

                RedDotManager.getInstance().refresh();

            } else {
                if (dialogListener.clickListener.adapter.dialog != null) {
                    dialogListener.clickListener.adapter.dialog.dismiss();
                }
            }
        } else {
            ToastUtils.show(dialogListener.clickListener.adapter.context.getString(R.string.network_or_server_error));
            if (dialogListener.clickListener.adapter.dialog != null) {
                dialogListener.clickListener.adapter.dialog.dismiss();
            }
        }
    }
}
