/*
 * Handles one page of headlines for HeadlineListActivity, binding a result at the offset it was
 * asked for. A failure shows the full tips view for offset 0 and only a toast for later pages.
 */
package com.belsatra.weixiao21325.view.activity.news;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.HeadlineListEntity;

class HeadlineListCallback implements ResultCallback {
    final HeadlineListActivity activity;
    final int page;

    HeadlineListCallback(HeadlineListActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onCallback(Object paramObject) {
        if (paramObject != null) {
            this.activity.bindHeadlines((HeadlineListEntity) paramObject, this.page);
        } else if (this.page == 0) {
            this.activity.showTipsView("网络异常或服务器异常");
        } else {
            ToastUtils.showToast(R.string.network_or_server_error);
        }
        // Runs on success and failure alike, so pull-to-refresh always stops; message 4 is the
        // code HeadlineListHandler answers by starting the hide animation.
        this.activity.stopRefresh();
        this.activity.handler.sendEmptyMessage(4);
    }
}
