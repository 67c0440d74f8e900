/*
 * Java side of the JavaScript interface for web screens. Pages call its methods to broadcast
 * changes, finish the host Activity with a reload flag, open URLs in other screens or external
 * apps, start fullscreen video, save an image, read Wi-Fi state or log in. Image saving runs
 * ImageDownloadTask on a new thread while SaveImageHandler shows the loading dialog and the result
 * toast. Several methods cast context to Activity, so an Activity context is required. webView is
 * set only by the two-argument constructor, and startPlayVideo depends on it.
 */
package com.belsatra.weixiao21325.controller.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.utils.AppUtils;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.model.jentity.LoginEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.jentity.UserInfoEntity;
import com.belsatra.weixiao21325.view.activity.login.LoginDongshiActivity;
import com.belsatra.weixiao21325.view.activity.other.KnowledgeWebActivity;
import com.belsatra.weixiao21325.view.activity.other.VIPWebViewActivity;
import com.belsatra.weixiao21325.view.activity.other.WebViewActivity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

import org.json.JSONObject;

/**
 * js与java交互的类
 */
public class JsBridge {
    /**
     * Set by needRefresh and returned to the caller by finish; false until the page asks for a
     * refresh.
     */
    private boolean needReload;

    private Context context;

    /**
     * Request code for the screens opened with startActivityForResult.
     */
    public static final int TYPE_OPEN_FOR_RESULT = 3;
    /**
     * Package-visible so FullscreenVideoTask can load its script into it.
     */
    WebView webView;
    Dialog loadingDialog;

    /**
     * Created by a no-argument Handler constructor, so it is bound to the Looper of the thread
     * that builds the bridge.
     */
    Handler handler;

    public JsBridge(Context context) {
        this.context = context;
        loadingDialog = DialogUtils.createLoadingDialog(context);
        initHandler();
    }

    public JsBridge(Context context, WebView webview) {
        this.context = context;
        loadingDialog = DialogUtils.createLoadingDialog(context);
        initHandler();
        webView = webview;
    }

    private void initHandler() {
        handler = new SaveImageHandler(this);
    }

    /**
     * 保存网页中的图片
     */
    @JavascriptInterface
    public void showInfoFromJs(String s) {
        // s is the image URL to download.
        saveImage(s);
    }

    /**
     * 作业变化被调用
     */
    @JavascriptInterface
    public void sendWorkChange() {
        Intent intent = new Intent("ACTION_HOMEWORK_CHANGED");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @JavascriptInterface
    public void finish() {
        Intent data = new Intent();
        // The caller reads needReload from the result data to decide whether to reload.
        data.putExtra("needReload", needReload);
        Activity activity = (Activity) context;
        activity.setResult(activity.RESULT_OK, data);
        activity.finish();
    }

    @JavascriptInterface
    public void needRefresh() {
        needReload = true;
    }

    /**
     * 需要判断下是否有打开wifi
     */
    @JavascriptInterface
    public int isWifi() {
        return AppUtils.isWifiConnected();
    }

    @JavascriptInterface
    public void startPlayVideo() {
        // Waits 100 ms before the fullscreen script is run on the WebView's thread.
        webView.postDelayed(new FullscreenVideoTask(this), 100);
    }

    @JavascriptInterface
    public void startDownLoadWeiKe(String url) {
        Intent intent = new Intent();
        // ACTION_VIEW lets the system choose which app handles the URL.
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void WeiKePayForOtherWeb(String url) {
        Intent intent = new Intent();
        // Same ACTION_VIEW handling as startDownLoadWeiKe.
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public void openOtherWeb(String url) {
        Intent intent = new Intent();
        intent.setClass(context, KnowledgeWebActivity.class);
        // The result comes back to the calling Activity with request code 3.
        intent.putExtra("url", url);
        ((Activity) context).startActivityForResult(intent, TYPE_OPEN_FOR_RESULT);
    }

    @JavascriptInterface
    public void openOtherWeikeWeb(String url) {
        Intent intent = new Intent();
        intent.setClass(context, KnowledgeWebActivity.class);
        // jumpType 9 is the only difference from openOtherWeb.
        intent.putExtra("jumpType", 9);
        intent.putExtra("url", url);
        ((Activity) context).startActivityForResult(intent, TYPE_OPEN_FOR_RESULT);
    }

    @JavascriptInterface
    public void openNullTitleAndStatusWeb(String url) {
        Intent intent = new Intent(context, VIPWebViewActivity.class);
        intent.putExtra("url", url);
        // Started without a request code, so no result comes back.
        intent.putExtra("hideTitle", true);
        ((Activity) context).startActivity(intent);

    }

    @JavascriptInterface
    public void openOtherWebHasTitle(String url) {
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra("url", url);
        ((Activity) context).startActivityForResult(intent, TYPE_OPEN_FOR_RESULT);
    }

    @JavascriptInterface
    public void clickTryVip() {
        // The broadcast is sent only when SessionUtils.isParentOrNone() is true; otherwise the
        // call does nothing.
        if (SessionUtils.isParentOrNone()) {
            Intent intent = new Intent("ACTION_GROWTH_FRAGMENT_DATA_CHANGE");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * 通知媒体库更新文件夹
     */
    public void fileScan(String filePath) {
        Uri data = Uri.parse("file://" + filePath);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
    }

    public void saveImage(final String fileName) {
        // Message 2 makes SaveImageHandler show the loading dialog before the download thread
        // starts.
        handler.sendEmptyMessage(2);
        new Thread(new ImageDownloadTask(this, fileName)).start();
    }

    @JavascriptInterface
    public String getUserInfo() {
        UserInfoEntity userInfo = new UserInfoEntity();
        return userInfo.getJson();
    }

    @JavascriptInterface
    public void login(String loginEntity) {
        Object entity = null;
        try {
            JSONObject object = new JSONObject(loginEntity);
            // When result is true, the message string is parsed as a LoginEntity; otherwise the
            // whole object is parsed as a ResultEntity.
            if (object.getBoolean("result")) {
                entity = JsonUtils.fromJson(object.getString("message"), LoginEntity.class);
            } else {
                entity = JsonUtils.fromJson(object.toString(), ResultEntity.class);
            }

        } catch (Exception e) {
            // On a parse error entity stays null, and the login screen is still launched with it.
            e.printStackTrace();
        }
        LoginDongshiActivity.launch(context, entity, null);
    }
}
