package com.belsatra.weixiao21325.view.activity.growthspace;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belsatra.weixiao21325.R;

class KnowledgeWebViewClient extends WebViewClient {
    final KnowledgeActivity activity;

    KnowledgeWebViewClient(KnowledgeActivity activity) {
        this.activity = activity;
    }

    /**
     * Every link is loaded inside this same WebView; returning true stops the system from handling
     * the URL.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.webView.loadUrl(url);
        // 如果不需要其他对点击链接事件的处理返回true，否则返回false
        return true;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        // The loading view is hidden as soon as the first resource loads, before the page
        // finishes.
        activity.loadingLayout.setVisibility(View.GONE);
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.loadingLayout.setVisibility(View.GONE);
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Shows both the error tips view and the network error text; the loading view is left as
        // it is.
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.netErrorTips.setVisibility(View.VISIBLE);
        activity.showTipsView(activity.getString(R.string.network_or_server_error));
    }
}
