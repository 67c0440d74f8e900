/*
 * Button handler for the create-album dialog on the chooser screen. The second button takes the
 * typed name from the activity's createAlbumDialog and creates the album only when the name is not
 * empty. An empty name leaves the dialog open for another try. The first button only dismisses;
 * any other code is ignored.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.content.DialogInterface;

import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

class ChooseAlbumsDialogListener implements DialogInterface.OnClickListener {
	
	ChooseSchoolAlbumsActivity activity = null;
	
	ChooseAlbumsDialogListener(ChooseSchoolAlbumsActivity activityParam) {
		activity = activityParam;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 12345 and 54321 are the button codes the dialog reports
		switch(which) {
		case DialogUtils.SECOND_BUTTON_WHICH:
			String text = DialogUtils.getInputText(activity.createAlbumDialog);
			if(!StringUtils.isEmpty(text)) {
				activity.createAlbum(text);
				dialog.dismiss();
			}
			break;
		case DialogUtils.FIRST_BUTTON_WHICH:
			dialog.dismiss();
			break;
		default:
			break;
		}
	}
}
