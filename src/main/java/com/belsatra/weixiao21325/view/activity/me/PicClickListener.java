/*
 * Starts ImagePagerActivity with a one-element "image_urls" array holding the picture url from the
 * message's action_message.
 */
package com.belsatra.weixiao21325.view.activity.me;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.model.jentity.SystemMessageEntity;
import com.belsatra.weixiao21325.view.customview.viewpager.ImagePagerActivity;

/**
 * Shows the document picture of an application message full screen.
 */
class PicClickListener implements View.OnClickListener {

	final SystemMessageDetailActivity activity;

	final SystemMessageEntity entity;

	PicClickListener(SystemMessageDetailActivity activity, SystemMessageEntity entity) {
		this.activity = activity;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ImagePagerActivity.class);
		// The entity is fixed when the listener is built, so the picture shown is always that of
		// the message the listener was made for.
		intent.putExtra("image_urls", new String[]{entity.action_message.pic});
		activity.startActivity(intent);
	}
}
