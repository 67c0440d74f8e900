/*
 * Reacts to the kick-out confirm dialog. The second button only dismisses the dialog. Any other
 * button also dismisses it and then asks the server to remove the member, using the adapter's
 * class id and the current user's id; KickOutResultCallback handles the reply through this
 * listener.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.DialogInterface;

import com.belsatra.weixiao21325.controller.feature.ClassApiController;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

class KickOutDialogListener implements DialogInterface.OnClickListener {

    final KickOutClickListener clickListener;

    KickOutDialogListener(KickOutClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void onClick(DialogInterface d, int result) {
        if (result == DialogUtils.SECOND_BUTTON_WHICH) {
            clickListener.holder.dialog.dismiss();
        } else {
            clickListener.holder.dialog.dismiss();
            ClassApiController.getInstance().kickOutMember(clickListener.adapter.classId,
                    UserSession.getInstance().getUserId(), clickListener.member.uid,
                    new KickOutResultCallback(this));
        }
    }
}
