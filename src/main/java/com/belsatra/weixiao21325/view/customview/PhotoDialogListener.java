package com.belsatra.weixiao21325.view.customview;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.belsatra.weixiao21325.controller.utils.FileUtils;
import com.belsatra.weixiao21325.view.activity.other.ChoosePhotosActivity;
import com.belsatra.weixiao21325.view.activity.other.ImageFolderActivity;
import com.belsatra.weixiao21325.view.activity.smallvideo.ShootVideoActivity;

import java.io.File;

/**
 * Runs the choice picked in ChoosePhotosView's add dialog, by its label: take a photo (result 1001),
 * pick from the device's albums (result 1297317), shoot a small video (result 20002). "录音" is
 * handed to the view's callback, whose host owns the recorder.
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
		dialog.dismiss();
		String item = items[which].toString();
		if ("拍照".equals(item)) {
			File file = new File(FileUtils.getImageDir(), System.currentTimeMillis() + ".jpg");
			photosView.cameraPath = file.getPath();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			photosView.activity.startActivityForResult(intent, 1001);
			photosView.waitingResult = true;
		} else if ("从相册中选择".equals(item)) {
			ChoosePhotosActivity.maxCount = photosView.photoCount;
			Intent intent = new Intent(photosView.activity, ImageFolderActivity.class);
			intent.putExtra("list", photosView.getPhotos());
			photosView.activity.startActivityForResult(intent, 1297317);
			photosView.waitingResult = true;
		} else if ("小视频".equals(item)) {
			Intent intent = new Intent(photosView.activity, ShootVideoActivity.class);
			photosView.activity.startActivityForResult(intent, 20002);
			photosView.waitingResult = true;
		} else if (photosView.callback != null) {
			photosView.callback.onCallback(item);
		}
	}
}
