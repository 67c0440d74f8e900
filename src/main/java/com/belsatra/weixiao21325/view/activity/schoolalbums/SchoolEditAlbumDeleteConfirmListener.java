package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.content.DialogInterface;

class SchoolEditAlbumDeleteConfirmListener implements DialogInterface.OnClickListener {
    final SchoolEditAlbumDeleteClickListener owner;
    SchoolEditAlbumDeleteConfirmListener(SchoolEditAlbumDeleteClickListener owner){
        this.owner=owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        // Only 12345 deletes; every other button just closes the dialog.
        if (position == 12345) {
            dialog.dismiss();
            owner.activity.deleteAlbum();
        } else {
            dialog.dismiss();
        }
    }
}
