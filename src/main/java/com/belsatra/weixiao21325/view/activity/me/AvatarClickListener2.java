/*
 * Opens the image pager on the current user's avatar when the bound view is tapped, passing the
 * single avatar URL from the session as a one-element array under the image_urls extra.
 */
package com.belsatra.weixiao21325.view.activity.me;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.customview.viewpager.ImagePagerActivity;

class AvatarClickListener2 implements View.OnClickListener {
	
	final MeActivity activity;
	
	AvatarClickListener2(MeActivity activity){
		this.activity = activity;
	}

	@Override
    public void onClick(View v) {
		Intent intent = new Intent(activity, ImagePagerActivity.class);
		String[] imageUrls = { UserSession.getInstance().getAvatarUrl() };
		intent.putExtra("image_urls", imageUrls);
		activity.startActivity(intent);
    }
}
