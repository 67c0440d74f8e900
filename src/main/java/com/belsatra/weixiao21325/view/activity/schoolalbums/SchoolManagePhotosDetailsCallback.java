/*
 * Applies one page of photos for SchoolManagePhotosActivity and then sets the tips view, buttons
 * and loading dialog from the combined state. A first page, or a page that arrives with nothing
 * held, replaces detailsEntity. A later page is appended, and a date group split across pages is
 * joined.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.SchoolAlbumDetailsMoreEntity;

class SchoolManagePhotosDetailsCallback implements ResultCallback {
    final SchoolManagePhotosActivity activity;
    final int pageIndex;

    SchoolManagePhotosDetailsCallback(SchoolManagePhotosActivity activity, int pageIndex){
        this.activity=activity;
        this.pageIndex=pageIndex;
    }

    public void onCallback(Object result) {
        activity.loadingLayout.setVisibility(View.GONE);

        if (result instanceof SchoolAlbumDetailsMoreEntity) {
            SchoolAlbumDetailsMoreEntity more = (SchoolAlbumDetailsMoreEntity) result;
            if (pageIndex != 0 && activity.detailsEntity != null) {
                activity.detailsEntity.data.hasNext = more.data.hasNext;
                int count = activity.detailsEntity.data.list.size();
                // Suppose the held list ends with a date group of 4 photos and the new page starts
                // with 3 from the same dateline. The held group grows to 7, and the new copy is
                // removed before the rest is appended.
                if (count > 0 && activity.detailsEntity.data.list.get(count - 1).list != null && activity.detailsEntity.data.list.get(count - 1).list.size() > 0
                        && more.data.list.size() > 0 && more.data.list.get(0).list != null && more.data.list.get(0).list.size() > 0
                        && activity.detailsEntity.data.list.get(count - 1).dateline.equals(more.data.list.get(0).dateline)) {
                    activity.detailsEntity.data.list.get(count - 1).list.addAll(more.data.list.get(0).list);
                    more.data.list.remove(0);
                }
                activity.detailsEntity.data.list.addAll(more.data.list);
            } else {
                activity.detailsEntity = more;            }
            activity.updateListView();
        } else {
            ToastUtils.showToast(R.string.network_or_server_error);
        }

        // The tips depend on the held data, not on this result. A failed later page keeps the held
        // list visible, while a failure with nothing held shows the error.
        if (activity.detailsEntity == null) {
            activity.showTipsView(activity.getString(R.string.network_or_server_error));
        } else {
            if (activity.adapter == null || activity.adapter.getCount() == 0) {
                // An empty list that still has pages to fetch hides the tips instead of reporting
                // the album as empty.
                if (!activity.detailsEntity.data.hasNext) {
                    activity.showTipsView("无图无真相TOT");
                } else {
                    activity.hideTipsView();
                }
            } else {
                activity.hideTipsView();
            }
        }

        activity.updateButtons();
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }

}
