/*
 * Handles one loaded page of the manage-photos screen. A page 0 result, or any result when nothing
 * is held yet, replaces the activity's album data. Any other result is appended, and its first day
 * group is merged into the last shown group when both have the same date. It then re-renders,
 * picks which tip to show, stops the list's refresh animations and dismisses any loading dialog.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ClassPhotoAlbumEntity;

class ClassManagePhotosLoadCallback implements ResultCallback {

    final ClassManagePhotosActivity activity;
    final int page;

    ClassManagePhotosLoadCallback(ClassManagePhotosActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onCallback(Object result) {
        activity.loadingLayout.setVisibility(View.GONE);
        if (result instanceof ClassPhotoAlbumEntity) {
            ClassPhotoAlbumEntity res = (ClassPhotoAlbumEntity) result;
            // This branch appends to earlier data. The replace branch runs on a refresh (page 0)
            // and also when no earlier data exists, so a failed first load never leaves a
            // half-built list.
            if (page != 0 && activity.albumData != null) {
                activity.albumData.data.hasNext = res.data.hasNext;
                int length = activity.albumData.data.list.size();
                // merge the first loaded day into the last shown one when both have the same date
                if (length > 0 && activity.albumData.data.list.get(length - 1).list != null
                        && activity.albumData.data.list.get(length - 1).list.size() > 0 && res.data.list.size() > 0
                        && res.data.list.get(0).list.size() > 0) {
                    if (activity.albumData.data.list.get(length - 1).dateline.equals(res.data.list.get(0).dateline)) {
                        activity.albumData.data.list.get(length - 1).list.addAll(res.data.list.get(0).list);
                        // The merged group is removed so the addAll below does not add it a second
                        // time. For example, if the last shown day has 3 photos and the new page
                        // starts with 2 photos on the same date, that day ends with 5 photos and
                        // no duplicate header.
                        res.data.list.remove(0);
                    }
                }
                activity.albumData.data.list.addAll(res.data.list);
            } else {
                activity.albumData = res;
            }
            activity.showData();

        } else {
            ToastUtils.showToastRes(R.string.network_or_server_error);
        }
        // The tip is chosen even after a failed load. With no data ever loaded, the error tip
        // shows. An empty adapter with no further pages shows the empty tip. Otherwise any tip is
        // hidden.
        if (activity.albumData == null) {
            activity.showTipsView(activity.getString(R.string.network_or_server_error));
        } else if ((activity.photoAdapter == null || activity.photoAdapter.getCount() == 0) && !activity.albumData.data.hasNext) {
            activity.showTipsView("无图无真相TOT");
        } else {
            activity.hideTipsView();
        }
        activity.stopRefresh();
        if (activity.dialog != null)
            activity.dialog.dismiss();
    }

}
