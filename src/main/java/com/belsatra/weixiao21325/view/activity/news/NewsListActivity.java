package com.belsatra.weixiao21325.view.activity.news;

import android.app.Dialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.NewsApi;
import com.belsatra.weixiao21325.controller.feature.NewsReadController;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.NewsJEntity;
import com.belsatra.weixiao21325.model.jentity.NewsListJEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.adapter.NewsListAdapter;
import com.belsatra.weixiao21325.view.customview.DialogUtils;
import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

import java.util.ArrayList;

/**
 * A school's news (校讯) of one module, paged (pull to refresh, scroll to load more); read items
 * are greyed. Admins of the school publish news from the title bar and delete an item with a long
 * press. Opened as a module (extras title, sid, type, moduleName, fromOtherSchool).
 */
public class NewsListActivity extends BaseActivity {
    /** Broadcast after a news item was published: the list reloads. */
    static final String ACTION_REFRESH = "ACTION_REFRESH";

    String title;
    String moduleName;
    String sid;
    int newsType;
    boolean fromOtherSchool;

    NewsListJEntity newsList;
    NewsListAdapter adapter;
    NewsReadController readRecords;
    /** Read marks are kept per school. */
    long readKey;

    XListView listView;
    /** The "loading" banner over the list, and its text. */
    LinearLayout tipsLayout;
    TextView tipsLabel;
    /**
     * The banner: 0 showing (animation running), 1 shown, 2 to hide once shown, 3 hidden.
     */
    int tipsState = 3;
    Handler handler = new NewsListHandler(this);
    Dialog progressDialog;
    private NewsRefreshReceiver refreshReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);
        title = getIntent().getStringExtra("title");
        moduleName = getIntent().getStringExtra("moduleName");
        sid = getIntent().getStringExtra("sid");
        newsType = getIntent().getIntExtra("type", 0);
        fromOtherSchool = getIntent().getBooleanExtra("fromOtherSchool", false);
        // A non-numeric sid falls back to read key 0.
        readKey = StringUtils.isNumeric(sid) ? Long.parseLong(sid) : 0;

        // Publishing is offered only to admins looking at their own school; another school's list
        // is read-only.
        if (SessionUtils.isAdmin() && !fromOtherSchool) {
            updateSubTitleBar(title, R.drawable.icon_add_right, new SendNewsClickListener(this));
        } else {
            updateSubTitleBar(title, -1, null);
        }

        tipsLayout = (LinearLayout) findViewById(R.id.ll_loading_tips);
        tipsLabel = (TextView) findViewById(R.id.tv_loading_tips);
        progressDialog = DialogUtils.createLoadingDialog(this);

        readRecords = new NewsReadController();
        newsList = new NewsListJEntity();
        newsList.list = new ArrayList<NewsJEntity>();
        // The adapter keeps read marks by readKey, the school, rather than by user as in
        // HeadlineListActivity.
        adapter = new NewsListAdapter(newsList.list, this, readKey, readRecords);

        listView = (XListView) findViewById(R.id.lv_news);
        listView.setAdapter(adapter);
        // Load-more stays off until a page comes back full.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new NewsListRefreshListener(this));
        listView.setOnItemClickListener(new NewsItemClickListener(this));
        listView.setOnItemLongClickListener(new NewsItemLongClickListener(this));

        refreshReceiver = new NewsRefreshReceiver(this);
        // Publishing elsewhere sends ACTION_REFRESH; the receiver lives until onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, new IntentFilter(ACTION_REFRESH));

        loadNewsList(this, 0, newsType);
    }

    /**
     * Loads the page starting at start; a first page shows the loading banner.
     */
    static void loadNewsList(NewsListActivity activity, int start, int type) {
        if (start == 0) {
            activity.showTips();
        }
        int size = Integer.valueOf(activity.getString(R.string.size));
        // start goes with the callback so the answer knows whether to replace or append.
        NewsApi.getInstance().getNewsList(activity.sid, type, start, size, new NewsListLoadCallback(activity, start));
    }

    /**
     * A first page replaces the list, a later one is appended; more is offered while pages come
     * back full.
     */
    static void handleNewsListResult(NewsListActivity activity, NewsListJEntity entity, int position) {
        // A null page counts as empty, so a first page still clears the list and shows the empty
        // tip.
        ArrayList<NewsJEntity> page = entity.list != null ? entity.list : new ArrayList<NewsJEntity>();
        if (position == 0) {
            activity.newsList.list.clear();
        }
        activity.newsList.list.addAll(page);
        activity.adapter.reloadReads();
        activity.adapter.notifyDataSetChanged();
        // A short page means the end: if size were 20, a page of 13 turns load-more off, one of 20
        // keeps it on.
        activity.listView.setPullLoadEnable(page.size() >= Integer.valueOf(activity.getString(R.string.size)));
        if (activity.newsList.list.isEmpty()) {
            activity.showTipsView(activity.getString(R.string.tips_class_news));
        } else {
            activity.hideTipsView();
        }
    }

    final void stopLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    private void showTips() {
        // State 0 lasts until the fade-in ends; hideTips called meanwhile only marks state 2.
        tipsState = 0;
        tipsLayout.setVisibility(View.VISIBLE);
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        animation.setAnimationListener(new LoadingAnimationListener(this));
        tipsLayout.startAnimation(animation);
        handler.sendEmptyMessage(6);
    }

    /**
     * Fades the banner out once it is fully shown; while it is still fading in, the hide waits for
     * that animation to end.
     */
    final void hideTips() {
        if (tipsState == 0) {
            // Still fading in: state 2 makes the end of the fade-in start the hide.
            tipsState = 2;
        } else if (tipsState == 1) {
            // Only reached in state 1; in state 2 or 3 nothing happens.
            Animation animation = new AlphaAnimation(1f, 0f);
            animation.setDuration(300);
            animation.setAnimationListener(new TipsHideAnimationListener(this));
            tipsLayout.startAnimation(animation);
        }
    }

    final void showDeleteDialog(NewsJEntity entity) {
        // Nothing is deleted until the user confirms in this dialog.
        DialogUtils.createMessageDialog(this, "确定删除这条校讯？", "删除", "取消", new DeleteNewsDialogListener(this, entity)).show();
    }

    final void deleteNews(NewsJEntity entity) {
        // The dialog stays up while the delete request runs.
        progressDialog.show();
        NewsApi.getInstance().deleteNews(entity.newsid, new DeleteNewsCallback(this, entity));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }
}
