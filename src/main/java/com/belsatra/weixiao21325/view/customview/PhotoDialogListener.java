package com.belsatra.weixiao21325.view.customview;

import android.content.DialogInterface;
import android.content.Intent;

import com.belsatra.weixiao21325.controller.utils.album.AlbumPicker;
import com.belsatra.weixiao21325.view.activity.other.ChoosePhotosActivity;
import com.belsatra.weixiao21325.view.activity.other.ImageFolderActivity;
import com.belsatra.weixiao21325.view.activity.smallvideo.ShootVideoActivity;

/**
 * Runs the choice picked in ChoosePhotosView's add dialog, by its label: take a photo (result
 * 1001), pick from the device's albums (result 1297317), shoot a small video (result 20002).
 * "录音" asks the view's callback (code -100) to open the host's recorder.
 */
class PhotoDialogListener implements DialogInterface.OnClickListener {
	final ChoosePhotosView photosView;
	final CharSequence[] items;

	PhotoDialogListener(ChoosePhotosView photosView, CharSequence[] items) {
		this.photosView = photosView;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dismissed first, so the dialog is gone before another activity or the recorder opens.
		dialog.dismiss();
		// The choice is matched by its label, so the dialog must show exactly these strings; any
		// other label does nothing.
		String item = items[which].toString();
		if ("拍照".equals(item)) {
			// The photo's path is kept on the view so the camera result can be matched to it when
			// it returns.
			photosView.cameraPath = AlbumPicker.takeCamera(photosView.activity).getPath();
			photosView.waitingResult = true;
		} else if ("从相册中选择".equals(item)) {
			// The picker reads its limit from a static field, so it must be set before the
			// activity starts.
			ChoosePhotosActivity.maxCount = photosView.photoCount;
			Intent intent = new Intent(photosView.activity, ImageFolderActivity.class);
			intent.putExtra("list", photosView.getPhotos());
			photosView.activity.startActivityForResult(intent, 1297317);
			photosView.waitingResult = true;
		} else if ("小视频".equals(item)) {
			Intent intent = new Intent(photosView.activity, ShootVideoActivity.class);
			photosView.activity.startActivityForResult(intent, 20002);
			photosView.waitingResult = true;
		} else if ("录音".equals(item) && photosView.callback != null) {
			// -100 asks the host to open its recorder (PostViewCallback).
			photosView.callback.onCallback(-100);
		}
	}
}
