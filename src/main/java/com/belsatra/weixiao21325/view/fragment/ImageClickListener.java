/*
 * Opens the image pager for one album entry's picture when its view is clicked.
 */
package com.belsatra.weixiao21325.view.fragment;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.model.jentity.ClassFragmentAlbumsEntity;
import com.belsatra.weixiao21325.view.customview.viewpager.ImagePagerActivity;

class ImageClickListener implements View.OnClickListener {
    final ClassDetailFragment owner;
    final ClassFragmentAlbumsEntity entity;

    ImageClickListener(ClassDetailFragment owner, ClassFragmentAlbumsEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    public void onClick(View paramView) {
        Intent localIntent = new Intent(owner.activity, ImagePagerActivity.class);
        // The pager takes an array of URLs, so the single picture is wrapped in a one-element
        // array.
        localIntent.putExtra("image_urls", new String[] { entity.pic });
        owner.activity.startActivity(localIntent);
    }
}
