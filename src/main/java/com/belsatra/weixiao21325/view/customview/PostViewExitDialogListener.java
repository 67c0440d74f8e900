/*
 * Exit dialog handler. Every button dismisses the dialog, and only the first button also finishes
 * the hosting activity.
 */
package com.belsatra.weixiao21325.view.customview;

import android.content.DialogInterface;

class PostViewExitDialogListener implements DialogInterface.OnClickListener {
    final PostView postView;
    PostViewExitDialogListener(PostView postView){ this.postView = postView; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before finish so it does not outlive its activity window.
        dialog.dismiss();
        if(which == DialogUtils.FIRST_BUTTON_WHICH) {
            postView.activity.finish();
        }
    }

}
