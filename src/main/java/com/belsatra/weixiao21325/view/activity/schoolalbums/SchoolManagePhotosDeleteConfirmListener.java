/*
 * Closes the photo-delete confirmation on any button. Only the first button also calls
 * deletePhotos on SchoolManagePhotosActivity, which it reaches through the
 * SchoolManagePhotosDeleteClickListener that created this listener.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.content.DialogInterface;

import com.belsatra.weixiao21325.view.customview.DialogUtils;

class SchoolManagePhotosDeleteConfirmListener implements DialogInterface.OnClickListener {
    final SchoolManagePhotosDeleteClickListener owner;
    SchoolManagePhotosDeleteConfirmListener(SchoolManagePhotosDeleteClickListener owner){
        this.owner=owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        if (position == DialogUtils.FIRST_BUTTON_WHICH) {
            dialog.dismiss();
            owner.activity.deletePhotos();
        } else {
            dialog.dismiss();
        }
    }
}
