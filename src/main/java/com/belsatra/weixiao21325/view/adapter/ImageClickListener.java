/*
 * Opens the full-screen image pager on one picture of a post. The whole URL array goes in the
 * image_urls extra and the tapped index in image_index. Before leaving, the adapter's reply box is
 * hidden if it is currently visible.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.view.customview.viewpager.ImagePagerActivity;

class ImageClickListener implements View.OnClickListener {
    final CircleListAdapter adapter;
    final String[] imageUrls;
    final int index;

    ImageClickListener(CircleListAdapter adapter, String[] imageUrls, int index) {
        this.adapter = adapter;
        this.imageUrls = imageUrls;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if (adapter.replyView.getVisibility() == View.VISIBLE) {
            adapter.replyView.hide();
        }
        Intent intent = new Intent(adapter.context, ImagePagerActivity.class);
        intent.putExtra("image_urls", imageUrls);
        intent.putExtra("image_index", index);
        adapter.context.startActivity(intent);
    }
}
