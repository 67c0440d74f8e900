/*
 * Handles PostView's cancel-confirmation dialog. The first button clears the photos and refreshes
 * the voice and photo views, and every button dismisses the dialog.
 */
package com.belsatra.weixiao21325.view.customview;

import android.content.DialogInterface;

class PostViewCancelDialogListener implements DialogInterface.OnClickListener {
    final PostView postView;
    PostViewCancelDialogListener(PostView postView){ this.postView = postView; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Photos are cleared before the refresh calls, so the views redraw from the emptied state.
        if(which == DialogUtils.FIRST_BUTTON_WHICH) {
            postView.clearPhotos();
            postView.refreshAmrView();
            postView.photosView.setUI();
        }
        dialog.dismiss();
    }

}
