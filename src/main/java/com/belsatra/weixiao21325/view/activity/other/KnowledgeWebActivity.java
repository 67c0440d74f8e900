/*
 * Opens the page named by the "url" extra in a WebView with the JsBridge attached only while the
 * current page is on one of the app's own servers. WebViewUtils.setBridgeFor decides this before
 * the first load and again for every link the page follows. PageClient handles the loading overlay
 * and load errors. PageChromeClient drives the progress bar and the subtitle, and it hands
 * full-screen video to WebViewUtils. WebViewUtils keeps the shown video view in static fields, so
 * only one can be up at a time.
 */
package com.belsatra.weixiao21325.view.activity.other;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.WebViewUtils;
import com.belsatra.weixiao21325.controller.web.JsBridge;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

/**
 * A knowledge (微课) page, extra url, with the app's JS bridge ("WebView") on the app's own pages.
 * The title follows the page's, back steps back through the page's history, and the bridge's
 * finish() closes the screen with its result.
 */
public class KnowledgeWebActivity extends BaseActivity {
    WebView webView;
    JsBridge jsBridge;
    ProgressBar progressBar;
    RelativeLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_web);
        // The title stays empty until onReceivedTitle supplies the page's own title.
        updateSubTitleBar("", -1, null);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        webView = (WebView) findViewById(R.id.web_view);

        // Settings go on before the bridge is attached and before loadUrl, so the first page
        // already runs with script and DOM storage.
        WebViewUtils.initSettings(webView);
        jsBridge = new JsBridge(this, webView);
        String url = getIntent().getStringExtra("url");
        // This must run before loadUrl because the first load does not pass through
        // shouldOverrideUrlLoading. A null or outside url has no own host, so the bridge is
        // removed.
        WebViewUtils.setBridgeFor(webView, jsBridge, url);
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new PageChromeClient());
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        // Forwards the screen's lifecycle so the WebView pauses and resumes what it can, such as
        // animations.
        webView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // destroy() frees the WebView, so nothing may use webView after this line.
        webView.setVisibility(View.GONE);
        webView.destroy();
        super.onDestroy();
    }

    private class PageClient extends WebViewClient {
        /** A link is followed in the view; only the app's own pages keep the bridge. */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            WebViewUtils.setBridgeFor(view, jsBridge, url);
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The loading overlay is hidden only here or in onReceivedError; a page that neither
            // finishes nor fails keeps it shown.
            loadingLayout.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            loadingLayout.setVisibility(View.GONE);
            // The tip shows on every reported error, even after the overlay is already gone.
            showTipsView(getString(R.string.network_or_server_error));
        }
    }

    private class PageChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            updateSubTitleBar(title, -1, null);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
            // The bar shows while progress is below 100, so at 40 it is visible at 40, and it is
            // hidden at 100.
            progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // If a video view is already shown, showCustomView answers the new one at once with
            // onCustomViewHidden and keeps the old one.
            WebViewUtils.showCustomView(webView, KnowledgeWebActivity.this, view, callback);
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            // Passing false returns the screen to portrait and clears the full-screen flag.
            WebViewUtils.hideCustomView(false, webView, KnowledgeWebActivity.this);
        }
    }
}
