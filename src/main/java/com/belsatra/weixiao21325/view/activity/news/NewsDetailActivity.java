/*
 * Loads one news item and, separately, its comment count through NewsApi; NewsDetailCallback and
 * ReplyCountCallback bring the answers back to this activity. showNews records the item, hides the
 * loading view and adds a share button only when sharing is enabled and the item has a url. A
 * local receiver for ACTION_REPLY_COUNT_CHANGED is registered in onCreate and removed in
 * onDestroy, so ReplyCountReceiver can react to comment changes made on another screen. Refusals
 * go through showErrorTips.
 */
package com.belsatra.weixiao21325.view.activity.news;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.NewsApi;
import com.belsatra.weixiao21325.controller.share.SessionManager;
import com.belsatra.weixiao21325.controller.utils.DateUtils;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.NewsEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

/**
 * A school news item (校讯): title, time, views and body, with its comment count; the bottom bar
 * opens the comments. Opened from a news list or the school home with newsId, title, sid,
 * moduleName, num and fromOtherSchool.
 */
public class NewsDetailActivity extends BaseActivity {
    /** Broadcast by the comment screen when comments were added or deleted. */
    static final String ACTION_REPLY_COUNT_CHANGED = "ACTION_REPLY_COUNT_CHANGED";

    long newsId;
    String sid;
    String title;
    boolean fromOtherSchool;

    /** The loaded item, and the one shown (what is shared). */
    NewsEntity newsEntity;
    NewsEntity news;

    View rootView;
    View loadingView;
    private TextView titleText;
    private TextView timeText;
    private TextView viewNumText;
    private TextView contentText;
    TextView replyCountText;

    /**
     * The shared SessionManager; its static shareEnabled flag decides in showNews whether the
     * share button appears.
     */
    SessionManager shareMenu;
    /** The text that goes with a shared link: the module's name. */
    String shareContent;
    private ReplyCountReceiver replyCountReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        newsId = getIntent().getLongExtra("newsId", 0);
        sid = getIntent().getStringExtra("sid");
        title = getIntent().getStringExtra("title");
        fromOtherSchool = getIntent().getBooleanExtra("fromOtherSchool", false);
        shareContent = getIntent().getStringExtra("moduleName");
        shareMenu = SessionManager.getInstance(this);

        updateSubTitleBar(title, -1, null);
        rootView = findViewById(R.id.ll_root);
        loadingView = findViewById(R.id.rl_loading);
        titleText = (TextView) findViewById(R.id.tv_title);
        timeText = (TextView) findViewById(R.id.tv_time);
        viewNumText = (TextView) findViewById(R.id.tv_view_num);
        contentText = (TextView) findViewById(R.id.tv_content);
        replyCountText = (TextView) findViewById(R.id.tv_reply_count);
        // Shown from the intent until the item arrives; a missing or empty num shows as 0.
        viewNumText.setText(StringUtils.isEmpty(getIntent().getStringExtra("num")) ? "0" : getIntent().getStringExtra("num"));
        findViewById(R.id.ll_reply).setOnClickListener(new ReplyClickListener(this));

        replyCountReceiver = new ReplyCountReceiver(this);
        // Registered before any request is sent, so a count change broadcast while the screen
        // loads still reaches it.
        LocalBroadcastManager.getInstance(this).registerReceiver(replyCountReceiver, new IntentFilter(ACTION_REPLY_COUNT_CHANGED));

        loadingView.setVisibility(View.VISIBLE);
        // The count request follows straight after without waiting for the detail, so either
        // answer may arrive first.
        NewsApi.getInstance().getNewsDetail(newsId, sid, new NewsDetailCallback(this));
        updateReplyCount();
    }

    final void showNews(NewsEntity entity) {
        news = entity;
        loadingView.setVisibility(View.GONE);
        titleText.setText(entity.title);
        // dateline is in seconds; the long multiply gives formatDateTime milliseconds without int
        // overflow, e.g. 1500000000 becomes 1500000000000.
        timeText.setText(DateUtils.formatDateTime(entity.dateline * 1000L));
        viewNumText.setText(StringUtils.isEmpty(entity.viewnum) ? "0" : entity.viewnum);
        contentText.setText(Html.fromHtml(entity.message == null ? "" : entity.message));
        // Both must hold; otherwise the title bar set in onCreate stays without an action.
        if (SessionManager.shareEnabled && !StringUtils.isEmpty(entity.url)) {
            updateSubTitleBar(title, R.drawable.icon_share_withe_bg, new ShareClickListener(this));
        }
    }

    /**
     * The server refused the item (deleted, not allowed): its message, then the screen closes.
     */
    final void showErrorTips(String message) {
        DialogUtils.createMessageDialog(this, message, "确定", null, new FinishOnClickListener(this)).show();
    }

    final void updateReplyCount() {
        // Each call sends a new count request, whose answer reaches the screen through
        // ReplyCountCallback.
        NewsApi.getInstance().getReplyCount(newsId, new ReplyCountCallback(this));
    }

    /**
     * Writes the count as plain decimal text, e.g. 12 shows as "12"; being static, it takes the
     * activity to update.
     */
    static void setReplyCount(NewsDetailActivity activity, int count) {
        activity.replyCountText.setText(String.valueOf(count));
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver registered in onCreate; otherwise LocalBroadcastManager would keep
        // referring to this activity after it is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(replyCountReceiver);
        super.onDestroy();
    }
}
