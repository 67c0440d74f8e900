/*
 * Stand-in for the share panel controller (sharing goes through an outside service, the UMeng
 * share SDK, which is not part of this build). Written here from its callers; it holds what it is
 * given and does nothing else.
 */
package com.belsatra.weixiao21325.controller.share;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.k;

/**
 * The share panel of a screen (notice, news and web pages): what is shared (title, text, link,
 * picture, snapshot), how (share type, web share, option buttons) and whether the panel is open.
 */
public class SessionManager {
    private static SessionManager instance;

    /** Sharing is offered (the panel is part of the app); a screen that configures the panel may turn it off. */
    public static boolean shareEnabled = true;
    /** The panel is open. */
    public static boolean isShowing;

    private Activity activity;
    private int shareType;
    private boolean webShare;
    private WebView webView;
    private String module;
    private String title;
    private String content;
    private String url;
    private Object image;
    private String snapshot;
    private String dialogTitle;
    private boolean optionVisible;
    private boolean customButton;
    private View.OnClickListener customListener;
    private View anchor;

    /**
     * All screens share one instance. Each call rebinds it to the calling activity, but content
     * set earlier stays until reset() or overwritten.
     */
    public static synchronized SessionManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new SessionManager();
        }
        instance.activity = activity;
        return instance;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setShareEnabled(boolean enabled) {
        // This writes the static flag, so it applies to every screen.
        shareEnabled = enabled;
    }

    /** Shares the page shown in the web view (true) or the configured link (false). */
    public void setWebShare(boolean webShare, WebView webView) {
        this.webShare = webShare;
        this.webView = webView;
    }

    public void configureShare(String module, String title, String url, k image) {
        this.module = module;
        this.title = title;
        this.url = url;
        this.image = image;
    }

    public void setShareSnapshot(String snapshot) {
        this.snapshot = snapshot;
    }

    public void attachWebView(WebView webView) {
        this.webView = webView;
    }

    public void setOptionVisible(boolean visible) {
        optionVisible = visible;
    }

    public void setOption(boolean visible) {
        setOptionVisible(visible);
    }

    public void setCustomButton(boolean shown, View.OnClickListener listener) {
        customButton = shown;
        customListener = listener;
    }

    public void setOptions(boolean shown, View.OnClickListener listener) {
        setCustomButton(shown, listener);
    }

    /** The platforms are the outside service's own; the stand-in has none to prepare. */
    public void initPlatforms() {
    }

    /** Forgets the content of an earlier share. */
    public void reset() {
        // Module, share type, web view, dialog title and option/button settings are kept.
        title = null;
        content = null;
        url = null;
        image = null;
        snapshot = null;
    }

    public void setShareContent(String title, String content, String url, UMImage image) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.image = image;
    }

    /**
     * This overload takes content before title, the reverse of the UMImage overload.
     */
    public void setShareContent(String content, String title, String url, k image) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.image = image;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    /**
     * Sets the panel's dialog title, not the shared title.
     */
    public void setTitle(String title) {
        setDialogTitle(title);
    }

    public void showShare() {
        isShowing = true;
    }

    /** Opens the panel over the given view. */
    public void show(View anchor) {
        // The view stays referenced until dismissShare() clears it.
        this.anchor = anchor;
        isShowing = true;
    }

    /**
     * isShowing is static, so this closes the panel state for every caller.
     */
    public void dismissShare() {
        isShowing = false;
        anchor = null;
    }
}
