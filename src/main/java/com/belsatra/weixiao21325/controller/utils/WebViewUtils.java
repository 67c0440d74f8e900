package com.belsatra.weixiao21325.controller.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.controller.web.ContentJsBridge;
import com.belsatra.weixiao21325.controller.web.PageLoadClient;

import java.util.ArrayList;

/**
 * WebView set-up, loading of local HTML content, and the full-screen video view that a page's
 * player asks for.
 */
public class WebViewUtils {
    private static View customView;
    private static WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Script, DOM storage and UTF-8 text, which the app's pages and bridges need.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void initSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setMediaPlaybackRequiresUserGesture(false);
    }

    public static void initWebView(WebView webView) {
        initSettings(webView);
    }

    public static void setupWebView(WebView webView) {
        initSettings(webView);
    }

    /**
     * For outside web pages: their own viewport, fitted to the screen width.
     */
    public static void prepareWebView(WebView webView) {
        initSettings(webView);
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    /**
     * The domains of the app's own servers; only their pages may call the native bridge.
     */
    private static final String[] OWN_DOMAINS = {"campus.example", "school.example", "lessons.example"};

    /**
     * Gives the bridge, as "WebView", to a page of the app's own servers (AppConfig.API_URL's host
     * or OWN_DOMAINS) and takes it from any other page, before the page at url loads.
     */
    public static void setBridgeFor(WebView webView, Object bridge, String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        boolean own = host != null && host.equals(Uri.parse(AppConfig.API_URL).getHost());
        for (int i = 0; host != null && !own && i < OWN_DOMAINS.length; i++) {
            own = host.equals(OWN_DOMAINS[i]) || host.endsWith("." + OWN_DOMAINS[i]);
        }
        if (own) {
            webView.addJavascriptInterface(bridge, "WebView");
        } else {
            webView.removeJavascriptInterface("WebView");
        }
    }

    /**
     * Shows a thread's HTML content with its pictures below it. Tapping a picture opens the
     * picture viewer, tapping a link downloads the file (see {@link ContentJsBridge}).
     */
    public static void loadContent(Activity activity, WebView webView, String content, String tid, ArrayList<String> pics) {
        initSettings(webView);
        webView.setWebViewClient(new PageLoadClient(webView));
        webView.addJavascriptInterface(new ContentJsBridge(activity, tid, pics), "WebView");
        StringBuilder body = new StringBuilder(content == null ? "" : content);
        if (pics != null) {
            for (String pic : pics) {
                body.append("<p><img src=\"").append(TextUtils.htmlEncode(pic)).append("\" style=\"max-width:100%\"/></p>");
            }
        }
        webView.loadDataWithBaseURL(null, page(null, body.toString()), "text/html", "utf-8", null);
    }

    /**
     * Shows an HTML fragment as a page with the given title; relative links resolve against
     * baseUrl (null for none).
     */
    public static void loadHtml(Activity activity, WebView webView, String html, String title, String baseUrl) {
        initSettings(webView);
        webView.loadDataWithBaseURL(baseUrl, page(title, html), "text/html", "utf-8", null);
    }

    private static String page(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"/>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"/>"
                + (title == null ? "" : "<title>" + TextUtils.htmlEncode(title) + "</title>")
                + "</head><body>" + body + "</body></html>";
    }

    /**
     * Covers the screen with the page's video view, in landscape, and hides the WebView.
     */
    public static void showCustomView(WebView webView, Activity activity, View view, WebChromeClient.CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        decor.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setVisibility(View.GONE);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        setLandscape(activity);
    }

    /**
     * Removes the video view and shows the WebView again; the screen returns to portrait unless
     * stayLandscape is set.
     */
    public static void hideCustomView(boolean stayLandscape, WebView webView, Activity activity) {
        if (customView == null) {
            return;
        }
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        decor.removeView(customView);
        customView = null;
        customViewCallback.onCustomViewHidden();
        customViewCallback = null;
        webView.setVisibility(View.VISIBLE);
        if (!stayLandscape) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setPortrait(activity);
        }
    }

    /**
     * Landscape hides the status bar.
     */
    public static void setLandscape(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void setPortrait(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void setLandscapeLayout(Activity activity) {
        setLandscape(activity);
    }

    public static void setPortraitLayout(Activity activity) {
        setPortrait(activity);
    }
}
