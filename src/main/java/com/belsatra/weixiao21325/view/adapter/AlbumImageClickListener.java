/*
 * Opens the image pager on the whole album's url array, starting at the tapped picture's place in
 * the adapter's flat item list.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.model.jentity.ClassAllAlbumDetailsEntity;
import com.belsatra.weixiao21325.view.customview.viewpager.ImagePagerActivity;

class AlbumImageClickListener implements View.OnClickListener {
    final AlbumGridAdapter adapter;
    final ClassAllAlbumDetailsEntity entity;

    AlbumImageClickListener(AlbumGridAdapter adapter, ClassAllAlbumDetailsEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, ImagePagerActivity.class);
        int index = -1;
        int i = 0;
        // Takes the first item whose pic equals the tapped one, so duplicate pics open at the
        // first match; index stays -1 when nothing matches.
        while (i < this.adapter.count) {
            if (((ClassAllAlbumDetailsEntity) this.adapter.allItems.get(i)).pic.equals(this.entity.pic)) {
                index = i;
                break;
            }
            i++;
        }

        intent.putExtra("image_urls", this.adapter.urls);
        intent.putExtra("image_index", index);
        this.adapter.context.startActivity(intent);
    }
}
