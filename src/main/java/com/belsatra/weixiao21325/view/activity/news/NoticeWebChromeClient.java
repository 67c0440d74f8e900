/*
 * Sends WebView load progress to the activity's handler as message 6, the code
 * NoticeProgressHandler reacts to, with the percentage in arg1.
 */
package com.belsatra.weixiao21325.view.activity.news;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class NoticeWebChromeClient extends WebChromeClient {
    final NoticeDetailsActivity activity;

    NoticeWebChromeClient(NoticeDetailsActivity paramNoticeDetailsActivity) {
        this.activity = paramNoticeDetailsActivity;
    }

    @Override
    public void onProgressChanged(WebView paramWebView, int paramInt) {
        super.onProgressChanged(paramWebView, paramInt);
        // A progress of 0 is never posted.
        if (paramInt > 0)
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(6, paramInt, 0, null));
    }
}
