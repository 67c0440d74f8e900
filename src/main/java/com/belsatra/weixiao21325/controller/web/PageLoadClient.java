/*
 * WebViewClient that keeps every URL from loading inside the WebView. It calls an optional
 * callback with null when a page finishes, on each resource load and on errors. On the first
 * finish or resource load it schedules InjectScriptTask one second later.
 */
package com.belsatra.weixiao21325.controller.web;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;

public class PageLoadClient extends WebViewClient {

    WebView webView;

    private ResultCallback callback;

    /**
     * Set on the first schedule and never cleared in this class, so the script is injected at most
     * once per client.
     */
    private boolean scheduled;

    public PageLoadClient(WebView webview) {
        super();
        webView = webview;
        scheduled = false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true marks each URL as handled by the app, and nothing else is done with it,
        // so navigation inside the page does not happen.
        return true;
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        scheduleInject();
        if (callback != null) {
            // The callback gets null and may fire many times, once per finished page, resource or
            // error.
            callback.onCallback(null);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        scheduleInject();
        if (callback != null) {
            callback.onCallback(null);
        }
        super.onLoadResource(view, url);
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void scheduleInject() {
        if (scheduled) {
            return;
        }
        scheduled = true;
        if (webView != null) {
            // The flag is already set, so a null webView means the script is never injected by
            // this client.
            webView.postDelayed(new InjectScriptTask(this), 1000);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

    }

    /**
     * 网络故障的时候调用
     */
    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (callback != null) {
            callback.onCallback(null);
        }
    }

    /**
     * Passing null stops the notifications.
     */
    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }
}
