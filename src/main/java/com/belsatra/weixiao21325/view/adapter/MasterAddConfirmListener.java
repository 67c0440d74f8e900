/*
 * Handles the reply to the dialog opened by MasterAddListener. Only the first button starts the
 * role change, but the dialog stored on the row holder is dismissed for any button.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.DialogInterface;

import com.belsatra.weixiao21325.view.customview.DialogUtils;

class MasterAddConfirmListener implements DialogInterface.OnClickListener {
    final MasterAddListener parent;

    MasterAddConfirmListener(MasterAddListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 12345 为确定按钮
        if (which == DialogUtils.FIRST_BUTTON_WHICH)
            parent.adapter.updateMasterRole(parent.entity);

        parent.holder.dialog.dismiss();
    }
}
