/*
 * Connects the album list's pull gestures to the activity. Pulling down reloads from offset 0.
 * Load-more fetches the next page, starting after the photos already held.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

class ClassPhotoAlbumRefreshListener implements XListView.XListViewListener {

    final ClassPhotoAlbumActivity activity;

    ClassPhotoAlbumRefreshListener(ClassPhotoAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadAlbum(0);
    }

    @Override
    public void onLoadMore() {
        // The offset is the total photo count across all day groups, not the number of groups. For
        // example, groups of 3, 5 and 2 photos give 10. Missing data and null groups count as
        // zero, so the request falls back to offset 0.
        int count = 0;
        if (activity.albumEntity != null && activity.albumEntity.data != null && activity.albumEntity.data.list != null) {
            int size = activity.albumEntity.data.list.size();
            for (int i = 0; i < size; i++) {
                if (activity.albumEntity.data.list.get(i).list != null) {
                    count += activity.albumEntity.data.list.get(i).list.size();
                }
            }
        }
        activity.loadAlbum(count);
    }
}
