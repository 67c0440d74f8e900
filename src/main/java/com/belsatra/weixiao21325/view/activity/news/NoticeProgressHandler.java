/*
 * Shows WebView load progress on the activity's progress bar. NoticeWebChromeClient posts it as
 * message 6 with the percentage in arg1.
 */
package com.belsatra.weixiao21325.view.activity.news;

import android.os.Handler;
import android.os.Message;

class NoticeProgressHandler extends Handler {
    final NoticeDetailsActivity activity;

    NoticeProgressHandler(NoticeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message paramMessage) {
        super.dispatchMessage(paramMessage);
        if (paramMessage.what == 6) {
            this.activity.progressBar.setVisibility(0);
            this.activity.progressBar.setProgress(paramMessage.arg1);
            this.activity.progressBar.postInvalidate();
            // Once progress reaches 100, the bar is hidden, the reply adapter is attached and the
            // loading layout is removed, so replies appear only after the page has loaded.
            if (paramMessage.arg1 >= 100) {
                this.activity.progressBar.setVisibility(8);
                this.activity.listView.setAdapter(this.activity.replyAdapter);
                this.activity.loadingLayout.setVisibility(8);
            }
        }
    }
}
