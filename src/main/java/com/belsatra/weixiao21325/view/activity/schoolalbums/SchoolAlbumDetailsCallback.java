/*
 * Applies one page of album details fetched for SchoolAlbumDetailsActivity. The first page
 * (pageIndex 0), or any page that arrives before data is held, replaces activity.detailsEntity.
 * Later pages are appended, with photos from the same date joined into one group, and then
 * bindData redraws. A bare ResultEntity means the album is gone and opens a notice whose listener
 * closes the screen; any other result shows an error.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.app.Dialog;
import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.jentity.SchoolAlbumDetailsMoreEntity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

class SchoolAlbumDetailsCallback implements ResultCallback {
    final int pageIndex;
    final SchoolAlbumDetailsActivity activity;

    SchoolAlbumDetailsCallback(SchoolAlbumDetailsActivity activity, int pageIndex){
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
                // Groups are keyed by dateline. If the last held group and the first new group
                // share a dateline, holding 3 and 2 photos, the 2 are added to the held group to
                // make 5. The new group is then removed so the date shows only once.
                if (count > 0 && activity.detailsEntity.data.list.get(count - 1).list != null && activity.detailsEntity.data.list.get(count - 1).list.size() > 0
                        && more.data.list.size() > 0 && more.data.list.get(0).list != null && more.data.list.get(0).list.size() > 0
                        && activity.detailsEntity.data.list.get(count - 1).dateline.equals(more.data.list.get(0).dateline)) {
                    activity.detailsEntity.data.list.get(count - 1).list.addAll(more.data.list.get(0).list);
                    more.data.list.remove(0);
                }
                activity.detailsEntity.data.list.addAll(more.data.list);
            } else {
                activity.detailsEntity = more;
            }
            activity.bindData();
        } else if (result instanceof ResultEntity) {
            // The notice has only a confirm button and ignores taps outside it, so
            // AlbumDeleteDialogListener is the way this screen is closed.
            Dialog dialog = DialogUtils.createMessageDialog(activity, "该相册被删除", "确定", null, new AlbumDeleteDialogListener(this));
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            // A failed first page has nothing to show, so it is replaced by a tips view; a failed
            // later page only toasts and keeps the list.
            if (pageIndex == 0) {
                activity.showTipsView(activity.getString(R.string.network_or_server_error));
            } else {
                ToastUtils.showToast(R.string.network_or_server_error);
            }
        }
        activity.finishLoading();
    }

}
