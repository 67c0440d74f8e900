/*
 * Handles the answer to the delete-confirmation dialog. On the first button, it collects the
 * selected photo ids and shows a loading dialog, created once and kept on the manage activity. It
 * then asks AlbumController to delete those photos from the current class and album, with
 * DeletePhotosCallback receiving the reply. Any other button only closes the dialog.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import android.content.DialogInterface;

import com.belsatra.weixiao21325.controller.feature.AlbumController;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final DeletePhotosClickListener parent;

    DeleteConfirmListener(DeletePhotosClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 12345: the confirm button of the message dialog
        if (which == DialogUtils.FIRST_BUTTON_WHICH) {
            dialog.dismiss();
            String pids = parent.activity.photoAdapter.getSelectedIds();
            if (parent.activity.dialog == null) {
                parent.activity.dialog = DialogUtils.createLoadingDialog(parent.activity);
            }
            parent.activity.dialog.show();
            AlbumController.getInstance()
                    .deletePhotos(parent.activity.classId, parent.activity.albumId, pids, new DeletePhotosCallback(this));
        } else {
            dialog.dismiss();
        }
    }

}
