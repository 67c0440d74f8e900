/*
 * Shows web content in a WebView, picking bundled asset pages, a remote URL or inline HTML from
 * the Intent extras, and keeps the sub title bar in step with the page being shown. initView reads
 * the extras and installs a WebViewClient and a WebChromeClient. The chrome client posts page
 * titles and load progress to `handler`, which uses `type` to decide the title text and whether
 * the right button opens the share panel through moreOnClick. handleHotInformation stores the
 * URL's info_type parameter in hotInfoType, which moreOnClick later reads. Back presses walk the
 * WebView history, picked files wait for onActivityResult, and downloads run on a worker thread
 * that reports through myHandler.
 */
package com.belsatra.weixiao21325.view.activity.other;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.MainApplication;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.analytics.StatisticsManager;
import com.belsatra.weixiao21325.controller.feature.ActionLogger;
import com.belsatra.weixiao21325.controller.feature.RedDotManager;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.feature.ThemeManager;
import com.belsatra.weixiao21325.controller.share.SessionManager;
import com.belsatra.weixiao21325.controller.utils.FileUtils;
import com.belsatra.weixiao21325.controller.utils.LogUtils;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.controller.utils.WebViewUtils;
import com.belsatra.weixiao21325.controller.web.JsBridge;
import com.belsatra.weixiao21325.model.settings.SessionStore;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.k;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The local receiver is registered in onCreate after initView and removed in onDestroy after the
 * WebView is destroyed; while registered it can switch back presses to closing the page at once.
 */
public class WebViewActivity extends BaseActivity {
    RelativeLayout sub_title_bar_ll_left;
    WebView web_view;
    RelativeLayout rl_loading;

    ProgressBar progressBar;
    private TextView tv_share;

    /**
     * Chooses both the content branch in initView and the title handling in handler; it takes the
     * TYPE_ constants below, or 0 when the extra is absent.
     */
    int type;
    String url;
    /**
     * URL of the latest page reached by in-page navigation or by going back; null until then, and
     * reset to null once the history has no earlier entry, so moreOnClick falls back to url.
     */
    String urlNew;
    String title;
    /**
     * Page title last reported by the WebView, or the title of the history entry being returned
     * to.
     */
    String urlTitle;
    boolean hideRightButton;
    public static final int TYPE_SERVER = 1;
    public static final int TYPE_ALL_TIPS = 2;

    public static final int TYPE_HELP = 3;// 帮助
    public static final int TYPE_INTRODUCTION = 4;// 介绍
    //服务
    public static final int TYPE_SERVICE = 5;
    /**
     * Also the `what` of progress messages, which keeps them apart from title messages posted with
     * `what` 0.
     */
    public static final int TYPE_LOADING = 6;
    public static final int TYPE_SCHEDULE_HELP = 7;// 课表帮助
    public static final int TYPE_LEAVE = 8;// 通知
    public static final int TYPE_HOT_INFORMATION = 9;//热点信息
    public static final int TYPE_SPECIAL_ACTIVITY = 10;//特色活动
    public static final int TYPE_OUTER_LINK = 11;//外部链接
    public static final int TYPE_AD_DETAIL = 12;// 广告

    /**
     * Runs on the main thread: a TYPE_LOADING message carries progress in arg1, and any other
     * message carries a page title in obj that is routed by `type`.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == TYPE_LOADING) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(msg.arg1);//设置进度值
                progressBar.postInvalidate();//刷新进度条
                // For example arg1 45 shows the bar at 45 percent, while arg1 100 sets it and then
                // hides the bar.
                if (msg.arg1 >= 100) {
                    progressBar.setVisibility(View.GONE);
                }
            } else if (type == TYPE_HELP || type == TYPE_SCHEDULE_HELP) {
                updateSubTitleBar(title, -1, null);
            } else if (type == TYPE_HOT_INFORMATION) {
                urlTitle = (String) msg.obj;
                // urlNew is preferred so the button decision follows the page actually on screen
                // rather than the first URL.
                handleHotInformation(urlNew == null ? url : urlNew, urlTitle);
            } else if (type == TYPE_AD_DETAIL) {
                String title = (String) msg.obj;
                updateSubTitleBar(title, -1, null);

                // Set again on each title message so the left button keeps going through
                // clickBackInAd after the title bar is updated.
                sub_title_bar_ll_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickBackInAd();
                    }
                });
            } else {
                urlTitle = (String) msg.obj;

                // The more button appears only when it is not hidden and the page is either from
                // the local school or shared from the circle; the same rule is used in initView.
                if (hideRightButton) {
                    updateSubTitleBar(urlTitle, -1, null);
                } else if (fromOtherSchool && !fromCircleShare) {
                    updateSubTitleBar(urlTitle, -1, null);
                } else {
                    updateSubTitleBar(urlTitle, R.drawable.icon_more, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            moreOnClick();
                        }
                    });
                }
            }
        }
    };

    private PopupWindow popup;
    private PopupWindow hotInfoPopup;

    private SessionManager shareController;
    private ValueCallback<Uri> uploadMsg;
    private ValueCallback<Uri[]> filePathCallback;
    private String hotInfoType;

    private String shareContent;
    private String moduleName;
    private String shareSnapshot;
    /**
     * Replaced in initView by the sid extra, which may be null; null or any value other than
     * AppConfig.LOCAL_SCHOOL_ID marks the page as fromOtherSchool.
     */
    private String sid = "0";
    private long mid;
    private long mid_type;
    private long eventId;
    boolean fromOtherSchool = false;
    boolean fromCircleShare = false;//是否来自圈子的分享

    /**
     * Set to 1 by WebViewReceiver; from then on back finishes the activity without walking the
     * history.
     */
    private int backToWork = 0;
    private WebViewReceiver receiver;
    /**
     * Message codes for myHandler; with FLG_MAIN_DOWNLOAD_PROCESS, arg1 holds a percent, or -100
     * to signal a failed download.
     */
    public static final int FLG_MAIN_DOWNLOAD_PROCESS = 108;//显示APP下载进度
    public static final int FLG_MAIN_DOWNLOAD_FINISHED = 109;//APP下载完成
    Dialog downloadProgress;
    TextView tv_progressvalue;
    ProgressBar progress;
    /**
     * True while a custom view, such as fullscreen video, is shown; it keeps the title bar visible
     * when the screen turns to landscape.
     */
    boolean isFull;
    /**
     * Destination file of the current download; set before the worker thread starts and read again
     * to build the install intent.
     */
    String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both flags are set ahead of super.onCreate, straight from the raw Intent, because
        // initView has not parsed the extras yet; the login check defaults to on.
        setNeedCheckLogin(getIntent().getBooleanExtra("needCheckLogin", true));
        setAd(getIntent().getIntExtra("type", 0) == TYPE_AD_DETAIL);
        super.onCreate(savedInstanceState);
        shareController = SessionManager.getInstance(this);
        initView();
        registerReceiver();
    }

    private void initView() {
        setContentView(LayoutInflater.from(this).inflate(R.layout.activity_web_view, null));
        Intent intent = getIntent();
        hideRightButton = intent.getBooleanExtra("hideRightButton", false);
        title = intent.getStringExtra("title");
        moduleName = intent.getStringExtra("moduleName");
        // Starts with the Intent title; for most types it is later replaced by the page title that
        // handler receives.
        updateSubTitleBar(title, -1, null);
        type = intent.getIntExtra("type", 0);
        eventId = intent.getLongExtra("eventId", 0);
        String http = intent.getStringExtra("http");
        String html = intent.getStringExtra("html");
        url = intent.getStringExtra("url");
        shareSnapshot = intent.getStringExtra("shareSnapshot");
        shareContent = intent.getStringExtra("shareContent");
        fromCircleShare = intent.getBooleanExtra("fromCircleShare", false);
        mid_type = getIntent().getLongExtra("mid_type", 0);
        mid = getIntent().getLongExtra("mid", 0);
        sid = getIntent().getStringExtra("sid");

        boolean hideTitleBar = intent.getBooleanExtra("hideTitleBar", false);
        if (hideTitleBar) {
            findViewById(R.id.rl_title_parent).setVisibility(View.GONE);
        }

        if (!AppConfig.LOCAL_SCHOOL_ID.equals(sid)) {
            fromOtherSchool = true;
        }
        // Each red-dot clearing runs only when its extra is present and nonzero.
        if (mid_type != 0) {
            RedDotManager.getInstance().markSchoolReadByType(mid_type, 0);
        }
        if (mid != 0) {
            RedDotManager.getInstance().markSchoolRead(mid, 0);
        }
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        web_view = (WebView) findViewById(R.id.web_view);
        rl_loading = (RelativeLayout) findViewById(R.id.rl_loading);
        sub_title_bar_ll_left = (RelativeLayout) findViewById(R.id.sub_title_bar_ll_left);
        sub_title_bar_ll_left = (RelativeLayout) findViewById(R.id.sub_title_bar_ll_left);

        // Basic WebView setup is applied before every content branch below.
        WebViewUtils.initWebView(web_view);
        // Content priority: bundled asset page for the server or tips type, then the url extra,
        // then the html extra, and finally the http extra as raw markup.
        if (type == TYPE_SERVER) {
            web_view.loadUrl("file:///android_asset/html/server.html");
            StatisticsManager.getInstance().recordEvent(11021);
        } else if (type == TYPE_ALL_TIPS) {
            web_view.loadUrl("file:///android_asset/html/calltips.html");
            StatisticsManager.getInstance().recordEvent(11020);
        } else if (!StringUtils.isEmpty(url)) {
            // Fires only for a newer event: with a stored id of 5, eventId 7 stores 7 and sends
            // ACTION_CHECK_SPA locally, while eventId 5 does nothing.
            if (type == TYPE_SPECIAL_ACTIVITY && eventId > SessionStore.getInstance().getLastEventId()) {
                SessionStore.getInstance().setLastEventId(eventId);
                LocalBroadcastManager.getInstance(MainApplication.getContext()).sendBroadcast(new Intent("ACTION_CHECK_SPA"));
            }
            // Clears the title until the page reports its own, and applies the same right-button
            // rule as handler.
            if (hideRightButton) {
                updateSubTitleBar("", -1, null);
            } else if (fromOtherSchool && !fromCircleShare) {
                updateSubTitleBar("", -1, null);
            } else {
                updateSubTitleBar("", R.drawable.icon_more, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        moreOnClick();
                    }
                });
            }
            WebViewUtils.prepareWebView(web_view);
            web_view.loadUrl(url);
            // One bridge instance is reused and attached again for every URL navigated to below.
            final JsBridge jsBridge = new JsBridge(this);
            WebViewUtils.setBridgeFor(web_view, jsBridge, url);
            // A null title makes handleHotInformation fall back to the Intent title.
            handleHotInformation(url, null);
            // The loading overlay is hidden at once, and again on every resource load and when the
            // page finishes.
            rl_loading.setVisibility(View.GONE);
            web_view.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Any URL containing "tel:" opens the dialer with whatever follows the last
                    // '/' in the URL, prefixed with tel:.
                    if (url.contains("tel:")) {//检测电话
                        Uri uri = Uri.parse("tel:" + url.substring(url.lastIndexOf("/") + 1));
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        startActivity(intent);
                    } else {
                        // Only URLs starting with http are loaded, and urlNew and the bridge
                        // follow them; other schemes are dropped because the method still returns
                        // true.
                        if (!StringUtils.isEmpty(url) && url.toLowerCase().startsWith("http")) {
                            WebViewUtils.setBridgeFor(view, jsBridge, url);
                            view.loadUrl(url);
                            urlNew = url;
                            handleHotInformation(url, null);
                        }
                    }
                    // Returning true keeps the WebView from loading the URL itself, so the
                    // explicit loadUrl above is the only load.
                    return true;
                }

                @Override
                public void onLoadResource(WebView view, String url) {
                    rl_loading.setVisibility(View.GONE);
                    super.onLoadResource(view, url);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    rl_loading.setVisibility(View.GONE);
                    super.onPageFinished(view, url);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    // Any load error shows the shared network or server error tip.
                    showTipsView(getString(R.string.network_or_server_error));
                }
            });
            //根据主题改变返回图标
            ImageView iv = (ImageView) findViewById(R.id.sub_title_bar_img_left);
            // The close icon variant follows the current theme.
            if (ThemeManager.getInstance().isLightTheme()) {
                iv.setBackgroundResource(R.drawable.btn_close);
            } else {
                iv.setBackgroundResource(R.drawable.btn_close_for_white);
            }
            setWebChromeClient();
            web_view.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    // Downloads started by the page are handed to showDownloadProgress together
                    // with their Content-Disposition header.
                    showDownloadProgress(url, contentDisposition);
                }
            });

        } else if (!StringUtils.isEmpty(html)) {
            WebViewUtils.loadHtml(this, web_view, html, title, null);
        } else {
            try {
                // Treats the http extra as HTML markup with an empty base URL; failures are only
                // logged.
                web_view.loadDataWithBaseURL("", http, "text/html", "utf-8", "");
            } catch (Exception e) {
                LogUtils.debug("Exception", e.toString());
            }
        }
        // Runs after the content is loaded: these types pin the Intent title, and hot information
        // pages are also locked to portrait.
        if (type == TYPE_HELP || type == TYPE_INTRODUCTION || type == TYPE_SERVICE || type == TYPE_SCHEDULE_HELP || type == TYPE_HOT_INFORMATION) {
            updateSubTitleBar(title, -1, null);
            if (type == TYPE_HOT_INFORMATION) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (type == TYPE_LEAVE) {//横屏后返回到竖屏
            // hideRightButton is forced on, so later title messages for this type fall to
            // handler's final branch and show no more button.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            updateSubTitleBar(title, -1, null);
            hideRightButton = true;
            // These locals shadow the mid field and are read again from the extras; class red dots
            // are cleared only when mid is 30.
            long cid = getIntent().getLongExtra("cid", 0);
            long mid = getIntent().getLongExtra("mid", 0);
            long tid = getIntent().getLongExtra("tid", 0);
            if (mid == 30) {
                RedDotManager.getInstance().markClassReadUpTo(mid, cid, tid);
            }
            ActionLogger.getInstance().logAction(7);
        } else if (type == TYPE_AD_DETAIL) {
            // For ad pages the left button goes through clickBackInAd instead of the default back
            // handling.
            sub_title_bar_ll_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickBackInAd();
                }
            });
        }
    }

    /**
     * setting the webChromeClient
     */
    private void setWebChromeClient() {
        WebChromeClient client = new WebChromeClient() {
            //Get the web page title
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Posted with `what` 0 and the title in obj, so handler treats it as a title
                // message.
                handler.sendMessage(handler.obtainMessage(0, title));
            }

            //Displays the custom video window
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // isFull tells onConfigurationChanged not to hide the title bar while the custom
                // view is showing.
                WebViewUtils.showCustomView(web_view, WebViewActivity.this, view, callback);
                isFull = true;
            }

            //Hide the custom video window
            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                WebViewUtils.hideCustomView(false, web_view, WebViewActivity.this);
                isFull = false;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // Shows the origin; OK grants access, while cancel or dismissing the dialog denies
                // it, and the last argument false means the choice is not retained.
                new AlertDialog.Builder(WebViewActivity.this)
                        .setMessage(origin)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, true, false);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .show();
            }

            // 监听网页加载的进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress 0 is not posted, so the bar is not shown before loading has started.
                if (newProgress > 0) {
                    handler.sendMessage(handler.obtainMessage(TYPE_LOADING, newProgress, 0, null));
                }
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true tells the WebView that the callback will be answered later, in
                // onActivityResult.
                openImageChoose5(filePathCallback);
                return true;
            }

            // These overloads are not part of the public WebChromeClient API; older WebView
            // versions look them up by name, and each of them leads to openImageChoose.
            public void openFileChooser(ValueCallback<Uri> uploadMsgs) {
                openImageChoose(uploadMsgs);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsgs, String acceptType) {
                openImageChoose(uploadMsgs);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openImageChoose(uploadMsg);
            }
        };
        web_view.setWebChromeClient(client);
    }

    /**
     * Keeps the callback and opens the image picker with request code 0; onActivityResult delivers
     * the picked image to it.
     */
    final void openImageChoose5(ValueCallback<Uri[]> filePathCallback) {
        this.filePathCallback = filePathCallback;
        Intent i = new Intent(Intent.ACTION_PICK, null);
        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(i, 0);
    }

    final void openImageChoose(ValueCallback<Uri> uploadMsg) {
        this.uploadMsg = uploadMsg;
        Intent i = new Intent(Intent.ACTION_PICK, null);
        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(i, 0);
    }

    /**
     * Sets up the share controller for the current page and opens the share panel.
     */
    final void moreOnClick() {
        shareController.setShareType(type);
        shareController.setShareEnabled(true);
        // An info_type of "2" shares the WebView itself; "1", no info_type, or any other value
        // shares without it.
        if (hotInfoType != null) {
            if (hotInfoType.equals("1")) {
                shareController.setWebShare(false, null);
            } else if (hotInfoType.equals("2")) {
                shareController.setWebShare(true, web_view);
            }
        } else {
            shareController.setWebShare(false, null);
        }

        String title, url, content, snapshot;
        // After in-page navigation the current page's title and URL are shared; otherwise the
        // original url is shared, titled with shareContent when present, else with the page title.
        if (!StringUtils.isEmpty(urlNew)) {
            title = urlTitle;
            url = urlNew;
        } else {
            if (!StringUtils.isEmpty(shareContent)) {
                title = shareContent;
                url = this.url;
            } else {
                title = urlTitle;
                url = this.url;
            }
        }
        content = urlTitle;
        snapshot = shareSnapshot;
        k image = new k(this, AppConfig.SHARE_IMAGE);//资源文件

        // A share from the circle always uses that fixed module label in place of moduleName.
        String module = fromCircleShare ? "师生圈" : moduleName;
        shareController.configureShare(module, title, url, image);
        shareController.setShareSnapshot(snapshot);
        shareController.showShare();
        // The WebView is attached only after the panel is shown.
        shareController.attachWebView(web_view);
    }

    /**
     * Reads info_type from the URL query, stores it in hotInfoType and updates the title bar to
     * match.
     */
    final void handleHotInformation(String url, String title) {
        if (title == null) {
            title = this.title;
        }
        Uri uri = Uri.parse(url);
        hotInfoType = uri.getQueryParameter("info_type");
        if (hotInfoType != null) {
            if (hotInfoType.equals("0")) {
                updateSubTitleBar(title, -1, null);
            } else if (hotInfoType.equals("1") || hotInfoType.equals("2")) {
                if (!fromOtherSchool) {
                    updateSubTitleBar(title, R.drawable.icon_more, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            moreOnClick();
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // Pauses and resumes the WebView together with the activity, on API 11 and later only.
        if (web_view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            web_view.onResume();
        }

        super.onResume();
    }

    @Override
    protected void onPause() {
        if (web_view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            web_view.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Hidden and destroyed before the receiver is removed and before the base class tears
        // down.
        if (web_view != null) {
            web_view.setVisibility(View.GONE);
            web_view.destroy();
        }
        unregisterReceiver();
        super.onDestroy();
    }

    private int goBackCount = 0;

    @Override
    public void onBackPressed() {
        // The counter is reset on every press, so the limit of 20 in checkAndGoBack applies to one
        // press.
        goBackCount = 0;
        if (web_view != null) {
            if (backToWork == 1) {
                finish();
            } else {
                // When checkAndGoBack handles the press, nothing else runs; otherwise
                // clickBackInAd acts only for ad pages, and super.onBackPressed then runs.
                if (checkAndGoBack()) {
                    return;
                } else {
                    clickBackInAd();
                }
            }
        }
        super.onBackPressed();
    }

    /**
     * Ad pages go home when the user is logged in, and otherwise finish with RESULT_OK; other
     * types do nothing here.
     */
    public void clickBackInAd() {
        if (type == TYPE_AD_DETAIL) {
            if (SessionUtils.isLoggedIn()) {
                SessionUtils.routeToHome(this, true);
            } else {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Goes back one history entry and recurses while the entry reached has an empty title, up to
     * 20 calls per press; it returns true when the press was used.
     */
    private boolean checkAndGoBack() {
        boolean handled = false;
        goBackCount++;
        if (goBackCount > 20) {
            return false;
        }

        if (web_view.canGoBack()) {
            WebBackForwardList backforwardlist = web_view.copyBackForwardList();
            int current = backforwardlist.getCurrentIndex();
            handled = true;
            // The previous entry's title and URL are read before goBack, so the title bar can be
            // updated for the page being returned to.
            urlTitle = backforwardlist.getItemAtIndex((current - 1)).getTitle();
            urlNew = backforwardlist.getItemAtIndex((current - 1)).getUrl();

            /** 在当前或者上一个页面上出现了分享对话框 */
            if (shareController != null && SessionManager.isShowing) {
                shareController.dismissShare();
                return true;
            }

            web_view.goBack();
            if (!StringUtils.isEmpty(urlNew)) {
                handleHotInformation(urlNew, urlTitle);
            }
            // At the start of the history urlNew is cleared, so sharing uses the original url
            // again.
            if (!web_view.canGoBack()) {
                urlNew = null;
            }
            // 上一个页面的title是空的, 再往上回退一个页面
            if (TextUtils.isEmpty(urlTitle)) {
                // For history A, B (empty title), C with C current: the first call lands on B, and
                // because B has no title the recursion goes on to A.
                handled = checkAndGoBack();
            }
        }
        return handled;
    }

    /**
     * Resets the configuration to defaults on every call, so settings such as the system font
     * scale do not change how the page is laid out.
     */
    @Override
    public Resources getResources() {// 始终使用默认配置（如字体缩放）
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Configuration configuration = getResources().getConfiguration();
        // Landscape hides the title bar unless a fullscreen custom view is showing; portrait
        // always shows it again.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            WebViewUtils.setLandscape(this);
            View viewById = findViewById(R.id.rl_title_parent);
            if (!isFull && viewById != null) {
                viewById.setVisibility(View.GONE);
            }
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            WebViewUtils.setPortrait(this);
            View viewById = findViewById(R.id.rl_title_parent);
            if (viewById != null) {
                viewById.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 显示下载apk文件
     *
     * @param url
     * @param contentDisposition
     */
    final void showDownloadProgress(final String url, String contentDisposition) {
        // Takes the text after the last '=' in the header; File.getName drops any directory part,
        // so "attachment; filename=../x.apk" gives "x.apk".
        final String fileName = new File(contentDisposition.substring(contentDisposition.lastIndexOf("=") + 1, contentDisposition.length())).getName();
        // Stops without a dialog when there is no usable file name or no URL.
        if (StringUtils.isEmpty(fileName) || ".".equals(fileName) || "..".equals(fileName) || StringUtils.isEmpty(url)) {
            return;
        }
        downloadProgress = new Dialog(this, R.style.defined_dialog);
        downloadProgress.setContentView(R.layout.download_apk);
        tv_progressvalue = (TextView) downloadProgress.findViewById(R.id.tv_progressvalue);
        progress = (ProgressBar) downloadProgress.findViewById(R.id.progress);
        // The dialog cannot be cancelled; only myHandler dismisses it, on failure or completion.
        downloadProgress.setCancelable(false);
        downloadProgress.show();
        path = FileUtils.getDownloadFilePath(fileName);
        // Network and file I/O run on this thread, and every UI update goes through myHandler
        // messages.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL post = new URL(url);
                    HttpURLConnection urlConnection = (HttpURLConnection) post.openConnection();
                    urlConnection.connect();
                    // The reported length is the divisor for the percent below.
                    int fileLength = urlConnection.getContentLength();

                    /** 文件输入流 */
                    InputStream is = urlConnection.getInputStream();
                    FileOutputStream fileOutputStream;

                    try {
                        fileOutputStream = new FileOutputStream(path);
                    } catch (Exception e) {
                        LogUtils.debug("Exception", e.toString());
                        // -100 in arg1 tells myHandler to show the failure toast and close the
                        // dialog.
                        Message.obtain(myHandler, FLG_MAIN_DOWNLOAD_PROCESS, -100, -1).sendToTarget();
                        return;
                    }

                    // Reads in 1 KB chunks; each chunk posts a progress message.
                    byte[] buffer = new byte[1024];
                    int downLoadLength = 0;
                    /** 循环读取下载数据 */
                    while (true) {
                        int len = is.read(buffer);
                        /** 累加读取的文件长度 */
                        downLoadLength += len;
                        /** 获取下载进度并通知进度条进度改变 */
                        int process = (int) ((float) downLoadLength / fileLength * 100);
                        // For example 512 bytes read out of 2048 posts 25; myHandler caps values
                        // above 100.
                        Message.obtain(myHandler, FLG_MAIN_DOWNLOAD_PROCESS, process, -1).sendToTarget();
                        // read returns -1 at the end of the stream; the finished message carries
                        // the saved path, and both streams are closed.
                        if (len <= 0) {
                            Message.obtain(myHandler, FLG_MAIN_DOWNLOAD_FINISHED, path).sendToTarget();
                            fileOutputStream.close();
                            is.close();
                            return;
                        }
                        /** 向文件输出流写读取的数据 */
                        fileOutputStream.write(buffer, 0, len);
                    }
                } catch (Exception e) {
                    /** 下载异常进行相关提示操作 */
                    LogUtils.debug("Exception", e.toString());
                    // Any error while connecting, reading or writing is reported as the -100
                    // failure.
                    Message.obtain(myHandler, FLG_MAIN_DOWNLOAD_PROCESS, -100, -1).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * 下载进度
     */
    Handler myHandler = new Handler() {
        // Runs on the main thread and drives the dialog created in showDownloadProgress.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FLG_MAIN_DOWNLOAD_PROCESS://显示APP下载进度
                    int process;
                    if (msg.arg1 != -100) {
                        // Values above 100 are capped, so the label never goes past 100%.
                        process = (msg.arg1 > 100 ? 100 : msg.arg1);
                        tv_progressvalue.setText(getString(R.string.download_size) + process + "%");
                        progress.setProgress(process);
                    } else {
                        ToastUtils.show("下载失败，请检查网络。");
                        downloadProgress.dismiss();
                    }
                    break;
                case FLG_MAIN_DOWNLOAD_FINISHED://下载完成，进入安装页面
                    downloadProgress.dismiss();
                    // The install screen uses request code 0, the same code as the image picker;
                    // onActivityResult tells them apart only by which callback is pending.
                    Intent intent = FileUtils.getInstallIntent(path);
                    startActivityForResult(intent, 0);
                    break;
            }
        }
    };

    /**
     * 处理文件选择的结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results are passed on to UMShareAPI for every request before the file callbacks
        // are checked.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // At most one chooser callback is answered; it is cleared after use so a later result,
        // such as the installer returning, is not delivered twice, and a cancelled pick delivers
        // null.
        if (uploadMsg != null) {
            if (resultCode == RESULT_OK) {//The file selected Uri
                Uri result = data.getData();
                uploadMsg.onReceiveValue(result);
            } else {
                uploadMsg.onReceiveValue(null);
            }
            uploadMsg = null;
        } else if (filePathCallback != null) {
            if (resultCode == RESULT_OK) {// The file selected Uri
                Uri[] result = {data.getData()};
                filePathCallback.onReceiveValue(result);
            } else {
                filePathCallback.onReceiveValue(null);
            }
            filePathCallback = null;
        }
    }

    /**
     * Listens only for ACTION_HOMEWORK_CHANGED through LocalBroadcastManager, so only broadcasts
     * sent inside the app reach it.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_HOMEWORK_CHANGED");
        receiver = new WebViewReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
    }

    private void unregisterReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    /**
     * On ACTION_HOMEWORK_CHANGED it sets backToWork to 1, and that value is never reset during
     * this activity's life.
     */
    private class WebViewReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!StringUtils.isEmpty(action)) {
                if ("ACTION_HOMEWORK_CHANGED".equals(action)) {
                    backToWork = 1;
                }
            }
        }
    }
}
