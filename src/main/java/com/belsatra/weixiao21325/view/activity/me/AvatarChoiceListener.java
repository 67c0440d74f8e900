package com.belsatra.weixiao21325.view.activity.me;

import android.content.DialogInterface;

import com.belsatra.weixiao21325.controller.utils.album.AlbumPicker;

/**
 * "拍照" takes a new picture (result 1001), "从相册中选择" picks one from the gallery (result
 * 1005); either is cropped before upload.
 */
class AvatarChoiceListener implements DialogInterface.OnClickListener {

	final PersonalInfoActivity activity;

	AvatarChoiceListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Position 0 is the camera; any other position opens the gallery.
		if (which == 0) {
			// Only the camera path keeps a uri on the activity.
			activity.pickedImageUri = AlbumPicker.takeCamera(activity);
		} else {
			AlbumPicker.pickAlBum(activity);
		}
		dialog.dismiss();
	}
}
