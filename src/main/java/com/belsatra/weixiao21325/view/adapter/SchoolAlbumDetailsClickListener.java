/*
 * Opens ImagePagerActivity with every photo URL the adapter holds and the position of the tapped
 * photo among them.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.model.jentity.SchoolAlbumDetailsListEntity;
import com.belsatra.weixiao21325.view.customview.viewpager.ImagePagerActivity;

class SchoolAlbumDetailsClickListener implements View.OnClickListener {

    final SchoolAlbumDetailsAdapter adapter;
    final SchoolAlbumDetailsListEntity entity;

    SchoolAlbumDetailsClickListener(SchoolAlbumDetailsAdapter adapter, SchoolAlbumDetailsListEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, ImagePagerActivity.class);
        int i = 0;
        // Scans for the first photo whose pic equals the tapped one; with duplicate URLs the first
        // match wins, and tapping the third photo gives index 2.
        while (i < adapter.itemCount) {
            if (adapter.allItems.get(i).pic.equals(entity.pic)) {
                break;
            }
            i++;
        }
        if (i >= adapter.itemCount) {
            // -1 tells the pager that no match was found.
            i = -1;
        }

        intent.putExtra("image_urls", adapter.imageUrls);
        intent.putExtra("image_index", i);
        adapter.context.startActivity(intent);
    }

}
