/*
 * Opens the full-size image pager at the tapped photo. On click it finds that photo's index in the
 * adapter's flattened list by comparing pic strings, then passes the adapter's complete URL array
 * and that index to ImagePagerActivity.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.model.jentity.ClassAlbumListEntity;
import com.belsatra.weixiao21325.view.customview.viewpager.ImagePagerActivity;

class AlbumPhotoClickListener implements View.OnClickListener {

    final ClassPhotoAlbumAdapter adapter;

    final ClassAlbumListEntity entity;

    AlbumPhotoClickListener(ClassPhotoAlbumAdapter adapter, ClassAlbumListEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ImagePagerActivity.class);
        int a = 0;
        // Stays -1 when no entity's pic matches; if pics repeat, the first match wins.
        int position = -1;
        for (; a < adapter.totalCount; a++) {
            if (adapter.allEntities.get(a).pic.equals(entity.pic)) {
                position = a;
                break;
            }
        }
        intent.putExtra("image_urls", adapter.picUrls);
        intent.putExtra("image_index", position);
        adapter.context.startActivity(intent);
    }
}
