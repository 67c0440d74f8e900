/*
 * Receives one page of footprints for FootprintsActivity. Page 0, or missing stored data, replaces
 * the stored entity; later pages are merged into it, and the list is then redrawn. On failure,
 * page 0 shows a tips view and later pages show a toast. The refresh indicators are stopped in
 * every case.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.FootprintsEntity;

class FootprintsCallback implements ResultCallback {
    final FootprintsActivity activity;
    /**
     * The start offset that was passed to loadFootprints. 0 means a fresh load, and
     * FootprintsRefreshListener passes the current list size for load-more.
     */
    final int requestPage;

    FootprintsCallback(FootprintsActivity activity, int requestPage) {
        this.activity = activity;
        this.requestPage = requestPage;
    }

    @Override
    public void onCallback(Object result) {
        // The loading overlay is hidden before the result is inspected, so it clears on both
        // success and failure.
        activity.loadingLayout.setVisibility(View.GONE);
        if (result instanceof FootprintsEntity) {
            FootprintsEntity entity = (FootprintsEntity) result;
            // A fresh load, or no existing data, replaces everything; otherwise the list of a new
            // page with data, if it has one, is appended and hasNext is taken from the newest page.
            if (requestPage == 0 || activity.footprints == null || activity.footprints.data == null) {
                activity.footprints = entity;
            } else if (entity.data != null) {
                activity.footprints.data.hasNext = entity.data.hasNext;
                if (activity.footprints.data.list == null) {
                    activity.footprints.data.list = entity.data.list;
                } else if (entity.data.list != null) {
                    activity.footprints.data.list.addAll(entity.data.list);
                }
            }
            activity.showFootprints();
        } else {
            if (requestPage == 0) {
                activity.showTipsView(activity.getString(R.string.network_or_server_error));
            } else {
                ToastUtils.showToast(R.string.network_or_server_error);
            }
        }

        activity.finishRefresh();
    }
}
