/*
 * Closes the delete-album confirmation on any button. Only the first button goes on to call
 * deleteAlbum on the activity, which it reaches through the SchoolEditAlbumDeleteClickListener
 * that created this listener.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.content.DialogInterface;

import com.belsatra.weixiao21325.view.customview.DialogUtils;

class SchoolEditAlbumDeleteConfirmListener implements DialogInterface.OnClickListener {
    final SchoolEditAlbumDeleteClickListener owner;
    SchoolEditAlbumDeleteConfirmListener(SchoolEditAlbumDeleteClickListener owner){
        this.owner=owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        if (position == DialogUtils.FIRST_BUTTON_WHICH) {
            dialog.dismiss();
            owner.activity.deleteAlbum();
        } else {
            dialog.dismiss();
        }
    }
}
