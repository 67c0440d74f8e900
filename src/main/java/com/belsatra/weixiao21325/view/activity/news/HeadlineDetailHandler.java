/*
 * For every message, whatever its code, it shows the NewsEntity that HeadlineDetailCallback stored
 * on the activity and then hides the tips view, after the normal dispatch.
 */
package com.belsatra.weixiao21325.view.activity.news;

import android.os.Handler;
import android.os.Message;

class HeadlineDetailHandler extends Handler {
    final HeadlineDetailActivity activity;

    HeadlineDetailHandler(HeadlineDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message paramMessage) {
        super.dispatchMessage(paramMessage);
        this.activity.showNews(this.activity.newsEntity);
        this.activity.hideTipsView();
    }
}
