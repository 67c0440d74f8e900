/*
 * Receives the headline detail result for HeadlineDetailActivity and hides its loading view in
 * both cases. On success it stores the NewsEntity on the activity and posts message 0, so the
 * activity's handler renders it.
 */
package com.belsatra.weixiao21325.view.activity.news;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.NewsEntity;

class HeadlineDetailCallback implements ResultCallback {
    final HeadlineDetailActivity activity;

    HeadlineDetailCallback(HeadlineDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(Object paramObject) {
        // GONE is set before branching, so the spinner never stays up behind the error tips view.
        this.activity.loadingView.setVisibility(8);
        if (paramObject != null) {
            this.activity.newsEntity = ((NewsEntity) paramObject);
            this.activity.handler.sendEmptyMessage(0);
        } else {
            this.activity.showTipsView(this.activity.getString(R.string.network_or_server_error));
        }
    }
}
