/*
 * Button handler for the message dialog that ClassAlbumDetailsCallback opens. Only the first
 * button acts: it dismisses the dialog, sends a local ADD_OR_DELETE_ALBUM broadcast so album lists
 * can reload, and closes the details screen. Other buttons do nothing.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.belsatra.weixiao21325.view.customview.DialogUtils;

class AlbumDeletedDialogListener implements DialogInterface.OnClickListener {

	ClassAlbumDetailsCallback parent=null;

	AlbumDeletedDialogListener(ClassAlbumDetailsCallback parentParam){
		parent=parentParam;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(which== DialogUtils.FIRST_BUTTON_WHICH){
			dialog.dismiss();
			Intent it = new Intent("ADD_OR_DELETE_ALBUM");
			LocalBroadcastManager.getInstance(parent.activity).sendBroadcast(it);
			parent.activity.finish();
		}
	}
}
