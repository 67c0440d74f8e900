/*
 * Acts on the master confirm dialog: the first button asks the adapter to update the member's
 * role, and for any button the dialog held on the row holder is then dismissed.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.DialogInterface;

import com.belsatra.weixiao21325.view.customview.DialogUtils;

class MasterToggleDialogListener implements DialogInterface.OnClickListener {

    final MasterToggleClickListener clickListener;

    MasterToggleDialogListener(MasterToggleClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void onClick(DialogInterface d, int result) {
        if (result == DialogUtils.FIRST_BUTTON_WHICH) {
            clickListener.adapter.updateMemberRole(clickListener.member);
        }
        clickListener.holder.dialog.dismiss();
    }
}
