/*
 * Handles the answer to a QR code request. It hides the loading view; for a QRCodeEntity it loads
 * the avatar and fetches the code's picture through Glide as a Bitmap. A ResultEntity shows its
 * message as a tip, and anything else shows a network error toast.
 */
package com.belsatra.weixiao21325.view.activity.me;

import android.graphics.Bitmap;
import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.QRCodeEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Shows the user's QR code picture, with the avatar beside it, and keeps the picture in qrBitmap.
 */
class LoadQrCallback implements ResultCallback {

	final MyQRCodeActivity activity;

	LoadQrCallback(MyQRCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallback(Object data) {
		activity.loadingLayout.setVisibility(View.GONE);
		if (data instanceof QRCodeEntity) {
			QRCodeEntity entity = (QRCodeEntity) data;
			SessionUtils.loadUserAvatarNoClick(activity, activity.avatarView);
			// With an empty url the avatar still shows, but the QR image and qrBitmap keep
			// whatever they held before.
			if (!StringUtils.isEmpty(entity.url)) {
				Glide.with(activity).load(entity.url).asBitmap().into(new SimpleTarget<Bitmap>() {
					@Override
					public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
						// The bitmap arrives later on Glide's callback, so qrBitmap is set only
						// once the picture has actually loaded.
						activity.qrBitmap = bitmap;
						activity.qrImageView.setImageBitmap(bitmap);
					}
				});
			}
		} else if (data instanceof ResultEntity) {
			ToastUtils.showTip(((ResultEntity) data).getMessage());
		} else {
			ToastUtils.showToast(R.string.network_or_server_error);
		}
	}
}
