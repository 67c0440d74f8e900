/*
 * Handles the notice shown when the loaded album turns out to be deleted. On the first button it
 * closes the dialog, sends a local ADD_OR_DELETE_ALBUM broadcast so that album lists can reload,
 * and finishes the details screen.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.belsatra.weixiao21325.view.customview.DialogUtils;

class AlbumDeleteDialogListener implements DialogInterface.OnClickListener{
    final SchoolAlbumDetailsCallback owner;
    AlbumDeleteDialogListener(SchoolAlbumDetailsCallback owner) {
        this.owner=owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        if (position == DialogUtils.FIRST_BUTTON_WHICH) {
            dialog.dismiss();
            Intent intent = new Intent("ADD_OR_DELETE_ALBUM");
            LocalBroadcastManager.getInstance(owner.activity).sendBroadcast(intent);
            owner.activity.finish();
        }
    }
}
