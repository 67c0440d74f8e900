package com.belsatra.weixiao21325.view.activity.growthspace;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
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
     * Links on the same host as the current page are loaded inside this same WebView; other links
     * are handed to an external app. Returning true stops the system from handling the URL.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri target = Uri.parse(url);
        String current = view.getUrl();
        String currentHost = current == null ? null : Uri.parse(current).getHost();
        if (currentHost != null && currentHost.equalsIgnoreCase(target.getHost())) {
            activity.webView.loadUrl(url);
        } else {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, target));
            } catch (ActivityNotFoundException e) {
                // no app can open this link
            }
        }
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
