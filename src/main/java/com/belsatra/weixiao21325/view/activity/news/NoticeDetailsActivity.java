/*
 * Shows one class notice or dynamic: its body sits in a WebView header above a pull-to-refresh
 * reply list, with a SendView for posting. onCreate reads the intent extras, builds the views,
 * then picks one of four loaders by type. Each loader asks ForumsRequester for a page when online,
 * or reads a cached page from LocalCache when offline. Both routes end in bindReplyData, which
 * fills topEntity and either replaces the list and loads the page or appends replies. Helper
 * listeners and callbacks reach back into the package-visible fields, and a local broadcast
 * receiver keeps page audio and VoicePlayer audio from playing together.
 */
package com.belsatra.weixiao21325.view.activity.news;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.analytics.StatisticsManager;
import com.belsatra.weixiao21325.controller.feature.ClassApiController;
import com.belsatra.weixiao21325.controller.feature.ForumsRequester;
import com.belsatra.weixiao21325.controller.feature.LocalCache;
import com.belsatra.weixiao21325.controller.feature.RedDotManager;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.share.SessionManager;
import com.belsatra.weixiao21325.controller.media.VoicePlayer;
import com.belsatra.weixiao21325.controller.utils.AppUtils;
import com.belsatra.weixiao21325.controller.utils.DateUtils;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.NetworkUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.controller.utils.WebViewUtils;
import com.belsatra.weixiao21325.controller.web.ContentJsBridge;
import com.belsatra.weixiao21325.controller.web.PageLoadClient;
import com.belsatra.weixiao21325.model.jentity.ForumsReplyEntity;
import com.belsatra.weixiao21325.model.jentity.ForumsReplyListEntity;
import com.belsatra.weixiao21325.model.jentity.ForumsTopEntity;
import com.belsatra.weixiao21325.view.adapter.ForumDetailAdapter;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;
import com.belsatra.weixiao21325.view.customview.SendView;
import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 班级版动态、通知详情页面
 *
 */
public class NoticeDetailsActivity extends BaseActivity {

    /**
     * Lives in the list header found by initHeaderView; its page is loaded only when initWebView
     * runs from bindReplyData.
     */
    private WebView contentWebView;

    ProgressBar progressBar;

    RelativeLayout loadingLayout;

    boolean isReplyEnabled;

    XListView listView;

    /** 头view */
    private View headerView;

    /**
     * Header data for the thread; created on the first bindReplyData call, refilled on each later
     * one, and saved across recreation.
     */
    protected ForumsTopEntity topEntity;

    /**
     * Replies shown by replyAdapter; a first page replaces it and later pages are appended to it.
     */
    ArrayList<ForumsReplyEntity> replyList;

    /**
     * Last parsed response; bindReplyData reads count, order and last post id from this field, not
     * from its parameter, so it must be assigned before that call.
     */
    ForumsReplyListEntity replyListEntity;

    private LinearLayout bgLayout;

    private RelativeLayout mediaLayout;

    private ForumsRequester replyRequestApi;

    /**
     * Thread id from the forumsId extra, used in requests, cache reads and as the adapter's
     * postId.
     */
    long forumsId;

    /**
     * Chooses loader and analytics event in setupViews: 0, 1, 2 and 3 each have a loader, and any
     * other value, such as the default -1, starts none.
     */
    int type;

    private long courseId;

    SendView sendView;

    /** 消息的标题 */
    String title;
    /** 消息的简述 */
    String subject;

    SessionManager shareController;

    Dialog loadingDialog;

    ForumDetailAdapter replyAdapter;

    /**
     * Local broadcast actions for audio starting in the page or natively; PlayActionReceiver stops
     * the other side.
     */
    public static final String ACTION_START_PLAY_WEBVIEW = "action_start_play_aodu_webview";

    public static final String ACTION_START_PLAY_ANDROID = "action_start_play_aodu_android";

    /** 新闻分类 */
    private int classNewsType;

    /**
     * Only a positive value marks the red dot read up to this thread.
     */
    private long moduleId;

    String moduleName;

    public static final int DEFAULT_PAGE_SIZE = 6;

    /**
     * When set, the send box is hidden and type 1 logs a different event.
     */
    private boolean isSubordinate;

    /**
     * Sent as a string with the type 1 reply request.
     */
    private long sectionId;

    /**
     * Last post id from the latest response, sent with follow-up page requests; offset 0 sends 0
     * instead.
     */
    private int lastPostId;

    /**
     * Order matters: setupViews uses the extras and the views found earlier, and when offline it
     * may bind cached data synchronously.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        initViews();
        setupViews();

        registerPlayReceiver();
    }

    /**
     * Missing extras fall back to 0 for ids, -1 for type, false for isSubordinate and null for
     * strings.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        courseId = intent.getLongExtra("cid", 0);
        type = intent.getIntExtra("type", -1);
        classNewsType = intent.getIntExtra("type_class_news", 0);
        forumsId = intent.getLongExtra("forumsId", 0);
        subject = intent.getStringExtra("subject");
        title = intent.getStringExtra("title");

        moduleId = getIntent().getLongExtra("mid", 0);
        moduleName = intent.getStringExtra("moduleName");
        isSubordinate = getIntent().getBooleanExtra("isSubordinate", false);
        sectionId = getIntent().getLongExtra("sid", 0);

        shareController = SessionManager.getInstance(this);
    }

    /**
     * initHeaderView must follow the listView lookup because it adds the header to that list.
     */
    private void initViews() {
        setContentView(R.layout.activity_notice_details);
        bgLayout = (LinearLayout) findViewById(R.id.ll_bg_all);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        listView = (XListView) findViewById(R.id.list_view);
        mediaLayout = (RelativeLayout) findViewById(R.id.inc_media_layout);
        sendView = (SendView) findViewById(R.id.send_view);
        initHeaderView();
    }

    /**
     * Needs topEntity.url, pics and uid, which bindReplyData fills before calling this; for type 1
     * the query parameter share=1 is joined with &. The bridge is exposed to page script under the
     * name WebView.
     */
    private void initWebView() {
        contentWebView.setWebViewClient(new PageLoadClient(contentWebView));
        WebViewUtils.initSettings(contentWebView);

        if (type == 1) {
            contentWebView.loadUrl(topEntity.url + "&share=1");
        } else {
            contentWebView.loadUrl(topEntity.url);
        }
        contentWebView.addJavascriptInterface(
                new ContentJsBridge(this, forumsId + "", topEntity.pics, forumsId, courseId, topEntity.uid), "WebView");

        initWebChromeClient();
    }

    private void initWebChromeClient() {
        NoticeWebChromeClient webChromeClient = new NoticeWebChromeClient(this);
        contentWebView.setWebChromeClient(webChromeClient);
    }

    /**
     * Wires the title bar, list, send box and keyboard listener, then shows the loading layout and
     * starts the first page for the current type.
     */
    private void setupViews() {
        // The share icon appears only when sharing is enabled and the class news type is 13 or 14;
        // otherwise -1 and null give a bar without it.
        if (SessionManager.shareEnabled && (classNewsType == 14 || classNewsType == 13)) {
            updateSubTitleBar(title, R.drawable.icon_share_withe_bg, shareClickListener);
        } else {
            updateSubTitleBar(title, -1, null);
        }

        if (moduleId > 0) {
            RedDotManager.getInstance().markClassReadUpTo(moduleId, courseId, forumsId);
        }
        listView.setOnItemClickListener(itemClickListener);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new NoticeListRefreshListener(this));

        loadingDialog = DialogUtils.createLoadingDialog(this);
        replyRequestApi = new ForumsRequester();
        // The send box shares this activity's loading dialog and thread ids.
        sendView.init(this, courseId, forumsId, loadingDialog, type);
        sendView.setVoiceWapper(mediaLayout);
        sendView.setCallBack(sendCallback);
        sendView.setReplyWatcher(new NoticeSendViewListener(this));

        // The send box is hidden without permission and also for subordinate views.
        if (!SessionUtils.isPermissionGranted()) {
            sendView.setVisibility(View.GONE);
        } else if (isSubordinate) {
            sendView.setVisibility(View.GONE);
        }

        AppUtils.setKeyboardListener(bgLayout, this, new NoticeKeyboardListener(this));

        // Stays visible until a loader or its callback hides it.
        loadingLayout.setVisibility(View.VISIBLE);
        if (type == 0) {
            StatisticsManager.getInstance().onEvent(8016);
            loadReplies(0);
        } else if (type == 2) {
            StatisticsManager.getInstance().onEvent(8024);
            loadRepliesByCache(0);
        } else if (type == 3) {
            StatisticsManager.getInstance().onEvent(8034);
            loadRepliesPaged(0);
        } else if (type == 1) {
            if (isSubordinate) {
                StatisticsManager.getInstance().onEvent(18006);
            } else {
                StatisticsManager.getInstance().onEvent(5004);
            }
            loadForumsReplies(0);
        }
    }

    /**
     * Shows replyListEntity.error in a dialog that neither back nor an outside touch can cancel,
     * so only its button, handled by NoticeFinishClickListener, closes it.
     */
    final void showErrorDialog() {
        Dialog dialog = DialogUtils.createMessageDialog(this, replyListEntity.error, "确定", null, new NoticeFinishClickListener(this));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Loader for type 0. Page size comes from the size string resource and must parse as an
     * integer, or Integer.valueOf throws NumberFormatException.
     */
    void loadReplies(int offset) {
        int size = Integer.valueOf(getString(R.string.size));

        if (NetworkUtils.isNetworkAvailable(this)) {
            int lastId = lastPostId;
            // An offset of 0 is a refresh, so no last post id is sent.
            if (offset == 0) {
                lastId = 0;
            }

            replyRequestApi.getClassNoticeReplies(forumsId, courseId, offset, size, lastId, new NoticeRepliesLoadCallback(this, offset));
        } else {
            // Offline no request will end the pull gestures, so they are stopped here.
            resetRefreshState();

            // The cache is read by page index offset / size: with size 10, offset 20 reads page 2
            // for this thread.
            String content = LocalCache.getInstance().read(offset / size, 20, forumsId);

            if (content != null) {
                try {
                    JSONObject object = new JSONObject(content);
                    // The cached JSON holds the reply list as a string under message.
                    replyListEntity = (ForumsReplyListEntity) JsonUtils.fromJson(object.getString("message"), ForumsReplyListEntity.class);
                    bindReplyData(replyListEntity, offset);
                } catch (Exception e) {
                    e.printStackTrace();
                    loadingLayout.setVisibility(View.GONE);
                }
            } else {
                ToastUtils.showToastRes(R.string.network_or_server_error);
                loadingLayout.setVisibility(View.GONE);
            }
        }
    }

    /** A cached reply page is there to show. */
    final boolean handleJson(String content) {
        return !StringUtils.isEmpty(content);
    }

    /**
     * Loader for type 3; it takes the same offline path as loadReplies but sends no last post id,
     * and also updates the list footer from replyList.
     */
    final void loadRepliesPaged(int offset) {
        int size = Integer.valueOf(getString(R.string.size));
        if (NetworkUtils.isNetworkAvailable(this)) {
            replyRequestApi.getSchoolClassNoticeReplies(forumsId, courseId, offset, size, new NoticeRepliesRefreshCallback(this, offset));
        } else {
            resetRefreshState();

            String content = LocalCache.getInstance().read(offset / size, 20, forumsId);
            if (content != null) {
                try {
                    JSONObject object = new JSONObject(content);
                    replyListEntity = (ForumsReplyListEntity) JsonUtils.fromJson(object.getString("message"), ForumsReplyListEntity.class);
                    bindReplyData(replyListEntity, offset);
                } catch (Exception e) {
                    e.printStackTrace();
                    loadingLayout.setVisibility(View.GONE);
                }
            } else {
                ToastUtils.showToastRes(R.string.network_or_server_error);
                loadingLayout.setVisibility(View.GONE);
            }
            listView.setFooterVisibility(replyList);
        }
    }

    /** 加载回复，无网络时读取本地缓存 */
    final void loadRepliesByCache(int offset) {
        // Loader for type 2; offline it reads the cache under 7 and, unlike the type 0 and 3
        // loaders, neither stops the pull gestures nor shows a toast when no page is cached.
        int size = Integer.valueOf(getString(R.string.size));
        if (NetworkUtils.isNetworkAvailable(this)) {
            replyRequestApi.getClassDynamicReplies(forumsId, offset, size, courseId, new NoticeRepliesMoreCallback(this, offset));
        } else {
            String content = LocalCache.getInstance().read(offset / size, 7, forumsId);
            if (handleJson(content)) {
                try {
                    JSONObject object = new JSONObject(content);
                    replyListEntity = (ForumsReplyListEntity) JsonUtils.fromJson(object.getString("message"), ForumsReplyListEntity.class);
                    bindReplyData(replyListEntity, offset);
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadingLayout.setVisibility(View.GONE);
                }
            } else {
                loadingLayout.setVisibility(View.GONE);
            }
        }
    }

    /** 加载回复，无网络时读取本地缓存 */
    final void loadForumsReplies(int offset) {
        // Loader for type 1; lastId is worked out first but only the online request uses it, and
        // offline the cache is read under 5.
        int size = Integer.valueOf(getString(R.string.size));

        int lastId = lastPostId;
        if (offset == 0) {
            lastId = 0;
        }

        if (NetworkUtils.isNetworkAvailable(this)) {
            replyRequestApi.getModuleReplies(forumsId, sectionId + "", offset, size, lastId, new NoticeReplyListCallback(this, offset));
        } else {
            String content = LocalCache.getInstance().read(offset / size, 5, forumsId);

            if (handleJson(content)) {
                try {
                    JSONObject object = new JSONObject(content);
                    replyListEntity = (ForumsReplyListEntity) JsonUtils.fromJson(object.getString("message"), ForumsReplyListEntity.class);
                    bindReplyData(replyListEntity, offset);
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadingLayout.setVisibility(View.GONE);
                }
            } else {
                loadingLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Ends both pull gestures and stamps the header with the current time as MM-dd HH:mm in the
     * device locale.
     */
    final void resetRefreshState() {
        listView.stopRefresh();
        listView.stopLoadMore();
        final String nowTime = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date());
        listView.setRefreshTime(nowTime);
    }

    /**
     * Extra replies handed to the adapter beside replyList; kept between appends only in
     * descending order and emptied on every first page.
     */
    ArrayList<ForumsReplyEntity> tempReplyList = new ArrayList<ForumsReplyEntity>();

    /**
     * True only when the response order is exactly desc.
     */
    boolean isDescending = false;

    /**
     * Null input only hides the loading layout. Otherwise topEntity, the order flag and lastPostId
     * are refreshed. Offset 0 then replaces the list, builds a new adapter and loads the page. Any
     * other offset appends to the current list and notifies the adapter.
     */
    final void bindReplyData(final ForumsReplyListEntity entity, final int offset) {
        if (entity == null) {
            loadingLayout.setVisibility(View.GONE);
        } else {
            //顶部数据
            if (topEntity == null) {
                topEntity = new ForumsTopEntity();
            }

            // posts.count arrives as a string; a non-numeric value makes parseInt throw.
            int total = Integer.parseInt(replyListEntity.posts.count);

            topEntity.count = total;
            topEntity.pic = replyListEntity.thread.pic;
            topEntity.history = replyListEntity.history;
            isDescending = replyListEntity.order.equals("desc");
            lastPostId = replyListEntity.posts.last;

            topEntity.uid = entity.thread.uid;
            topEntity.cid = courseId;
            topEntity.tid = forumsId;
            topEntity.content = entity.thread.message;
            topEntity.subject = entity.thread.subject;
            // dateline is in seconds; the long multiply by 1000L gives milliseconds without int
            // overflow, so 1500000000 becomes 1500000000000.
            topEntity.time = DateUtils.formatTime(1000L * entity.thread.dateline);
            topEntity.content = entity.thread.message;
            topEntity.useTime = entity.thread.expectedtime;

            String name = entity.thread.name;
            // An empty display name falls back to the user name.
            if (StringUtils.isEmpty(name)) {
                name = entity.thread.username;
            }
            topEntity.name = name;

            topEntity.viewnum = entity.thread.viewnum;
            topEntity.replynum = entity.thread.replynum;
            topEntity.pic = entity.thread.pic;
            topEntity.pics = entity.thread.pics;
            topEntity.avatar = entity.thread.avatar;
            topEntity.history = entity.history;
            topEntity.members = entity.members;
            topEntity.url = entity.thread.url;

            // In ascending order the extra replies are dropped on every page.
            if (!isDescending) {
                tempReplyList.clear();
            }

            if (offset == 0) {
                tempReplyList.clear();
                replyList = entity.posts.list;
                replyAdapter = new ForumDetailAdapter(replyList, type, topEntity, this);
                replyAdapter.setExtraReplies(tempReplyList);
                replyAdapter.postId = forumsId;
                initWebView();
            } else {
                ArrayList<ForumsReplyEntity> list = entity.posts.list;
                // A later page can arrive before any list or adapter exists, as after recreation;
                // it is then treated like a first page.
                if (replyList == null || replyAdapter == null) {
                    replyList = list;
                    replyAdapter = new ForumDetailAdapter(replyList, type, topEntity, this);
                    replyAdapter.setExtraReplies(tempReplyList);
                    replyAdapter.postId = forumsId;
                    initWebView();
                } else {
                    replyList.addAll(list);

                    replyAdapter.setExtraReplies(tempReplyList);
                    replyAdapter.setReplies(replyList);
                    replyAdapter.notifyDataSetChanged();
                    loadingLayout.setVisibility(View.GONE);
                }
            }

            // Pull-to-load stays on only while the server reports more pages.
            listView.setPullLoadEnable(entity.posts.hasNext);
        }
    }

    /** 初始化头部view */
    private void initHeaderView() {
        // Inflated with no parent and attached to listView as its header; the WebView and progress
        // bar come from this header.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_notice_details, null);
        progressBar = (ProgressBar) headerView.findViewById(R.id.progressBar);
        contentWebView = (WebView) headerView.findViewById(R.id.wv_content_top);
        listView.addHeaderView(headerView);
    }

    /*===================================发布===========================================*/
    private ResultCallback sendCallback = new NoticeReplyCallback(this);

    /*===================================配置相关的 start===========================================*/
    Handler handler = new NoticeProgressHandler(this);

    /*===================================操作相关======================================*/

    View.OnClickListener shareClickListener = new NoticeShareClickListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new NoticeReplyItemClickListener(this);

    /**
     * Shows a fresh loading dialog and passes it, with the reply id, to NoticeDeleteCallback,
     * which receives the server result.
     */
    void deleteReply(long replyId) {
        Dialog dialog = DialogUtils.createLoadingDialog(this);
        dialog.show();
        ClassApiController.getInstance().deleteReply(replyId + "", new NoticeDeleteCallback(this, dialog, replyId));
    }

    /*===================================系统相关函数======================================*/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result reaches SendView before the base class.
        sendView.handleActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        // WebView.onResume and onPause are public from API 11, hence the version check.
        if (contentWebView != null && Build.VERSION.SDK_INT >= 11) {
            contentWebView.onResume();
        }
        sendView.resume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        sendView.pause();
        if (contentWebView != null && Build.VERSION.SDK_INT >= 11) {
            contentWebView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The WebView is hidden, its in-memory cache cleared (false keeps disk files) and then
        // destroyed.
        if (contentWebView != null) {
            contentWebView.setVisibility(View.GONE);
            contentWebView.clearCache(false);
            contentWebView.destroy();
        }
        replyRequestApi = null;
        sendView.release();
        // Pairs with registerPlayReceiver in onCreate.
        unregisterPlayReceiver();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The default back action runs only when sendView.handleBackPressed returns true.
        if (sendView.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        sendView.saveState(outState);
        // Stored with putSerializable, so these types must stay Serializable.
        outState.putSerializable("listEntity", replyListEntity);
        outState.putSerializable("topEntity", topEntity);
        outState.putSerializable("list_temp", tempReplyList);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        replyListEntity = (ForumsReplyListEntity) savedInstanceState.getSerializable("listEntity");
        topEntity = (ForumsTopEntity) savedInstanceState.getSerializable("topEntity");
        tempReplyList = (ArrayList<ForumsReplyEntity>) savedInstanceState.getSerializable("list_temp");

        // Offset 1 takes the append path: with no list or adapter yet it rebuilds both and reloads
        // the page, otherwise the saved replies are added to the list.
        bindReplyData(replyListEntity, 1);
        loadingLayout.setVisibility(View.GONE);
        resetRefreshState();

        sendView.restoreState(savedInstanceState);
    }

    /*=============同步webView暂停播放音频===========================================================*/

    /**
     * 注册播放广播
     * */
    private void registerPlayReceiver() {

        // Registered once from onCreate and removed in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_START_PLAY_ANDROID);
        filter.addAction(ACTION_START_PLAY_WEBVIEW);
        playReceiver = new PlayActionReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(playReceiver, filter);
    }

    private void unregisterPlayReceiver() {
        if (playReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(playReceiver);
        }
    }

    /**
     * Null until registerPlayReceiver runs, which unregisterPlayReceiver checks for.
     */
    private BroadcastReceiver playReceiver = null;

    /**
     * Keeps one audio source at a time: native playback start pauses the page's audio, and page
     * playback start stops VoicePlayer.
     */
    private class PlayActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null) {
                String action = intent.getAction();
                if (ACTION_START_PLAY_ANDROID.equals(action)) {
                    pauseMusicInWebView();
                } else if (ACTION_START_PLAY_WEBVIEW.equals(action)) {
                    // stop is called only when VoicePlayer is already playing.
                    if (VoicePlayer.getInstance().isPlaying()) {
                        VoicePlayer.getInstance().stop();
                    }
                }
            }
        }
    }
    /**
     * 停止播放WebView中音乐
     */
    @SuppressLint({
            "JavascriptInterface", "SetJavaScriptEnabled", "AddJavascriptInterface"
    })
    private void pauseMusicInWebView() {

        if (contentWebView != null) {
            // Calls the page's own mobileMusicPause script function, which takes effect only if
            // the loaded page defines it.
            contentWebView.loadUrl("javascript:mobileMusicPause()");
        }
    }

}
