/*
 * Opens the image pager on the single picture in the entity's pic field, wrapped in a one-element
 * array. It passes -1 as image_index instead of a real position; how that value is read is up to
 * ImagePagerActivity.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.model.jentity.CircleItemEntity;
import com.belsatra.weixiao21325.view.customview.viewpager.ImagePagerActivity;

class ImagePreviewClickListener implements View.OnClickListener {
    final CircleListAdapter adapter;
    final CircleItemEntity entity;

    ImagePreviewClickListener(CircleListAdapter adapter, CircleItemEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, ImagePagerActivity.class);
        String[] imgs = {entity.pic};
        intent.putExtra("image_urls", imgs);
        intent.putExtra("image_index", -1);
        adapter.context.startActivity(intent);
    }
}
