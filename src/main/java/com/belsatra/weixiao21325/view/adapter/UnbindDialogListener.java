/*
 * Acts on the unbind confirmation. Only the first button shows the adapter's dialog and sends the
 * unbind request for the chosen record, while every button closes the confirmation.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.DialogInterface;

import com.belsatra.weixiao21325.controller.feature.ThemeManager;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

class UnbindDialogListener implements DialogInterface.OnClickListener {
    final UnbindClickListener clickListener;

    UnbindDialogListener(UnbindClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        if (id == DialogUtils.FIRST_BUTTON_WHICH) {
            if (clickListener.adapter.dialog != null) {
                clickListener.adapter.dialog.show();
            }

            // The result arrives in UnbindCallback, which reaches this listener's adapter through
            // its dialogListener field.
            ThemeManager.getInstance().unbindStudent(0L, clickListener.entity.student_number_id, new UnbindCallback(this));
        }
        dialog.dismiss();
    }
}
