/*
 * Opens the image pager for a detail-screen photo, passing the full URL array and the tapped
 * image's index so that paging starts at that image.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.view.customview.viewpager.ImagePagerActivity;

class BodyDetailImageClickListener implements View.OnClickListener {

	final BodyDetailActivity activity;

	/**
	 * The listener for each image holds the same URL array but its own index.
	 */
	final String[] imageUrls;

	final int imageIndex;

	BodyDetailImageClickListener(BodyDetailActivity activity, String[] imageUrls, int imageIndex) {
		this.activity = activity;
		this.imageUrls = imageUrls;
		this.imageIndex = imageIndex;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ImagePagerActivity.class);
		intent.putExtra("image_urls", imageUrls);
		intent.putExtra("image_index", imageIndex);
		activity.startActivity(intent);
	}

}
