/*
 * Applies the confirm dialog's choice: only the first button triggers the adapter's role update
 * for the member, and every button dismisses the dialog held on the row holder.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.DialogInterface;

import com.belsatra.weixiao21325.view.customview.DialogUtils;

class MasterRoleDialogListener implements DialogInterface.OnClickListener {

    final MasterRoleClickListener clickListener;

    MasterRoleDialogListener(MasterRoleClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void onClick(DialogInterface d, int result) {
        if (result == DialogUtils.FIRST_BUTTON_WHICH) {
            clickListener.adapter.updateMemberRole(clickListener.member);
        }
        clickListener.holder.dialog.dismiss();
    }
}
