/*
 * Drives paging for the pull-to-refresh list in SchoolManagePhotosActivity. Refresh loads from
 * offset 0, and load-more passes the number of photos already held.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

class SchoolManagePhotosRefreshListener implements XListView.XListViewListener {
    final SchoolManagePhotosActivity activity;

    SchoolManagePhotosRefreshListener(SchoolManagePhotosActivity activity){
        this.activity=activity;
    }

    @Override
    public void onRefresh() {
        activity.loadPhotos(0);
    }

    @Override
    public void onLoadMore() {
        // The offset counts photos across all date groups, not the groups themselves: groups of 3
        // and 5 give 8. With no data it stays 0, which makes the same call as refresh.
        int size = 0;
        if (activity.detailsEntity != null && activity.detailsEntity.data != null && activity.detailsEntity.data.list != null){
            int count = activity.detailsEntity.data.list.size();
            for (int i = 0; i < count; i++){
                if (activity.detailsEntity.data.list.get(i).list != null) {
                    size += activity.detailsEntity.data.list.get(i).list.size();
                }
            }
        }
        activity.loadPhotos(size);
    }
}
