package com.belsatra.weixiao21325.view.activity.news;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.NewsApi;
import com.belsatra.weixiao21325.controller.feature.NewsReadController;
import com.belsatra.weixiao21325.model.jentity.HeadlineListEntity;
import com.belsatra.weixiao21325.model.jentity.NewsJEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.adapter.NewsListAdapter;
import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

import java.util.ArrayList;

/**
 * The bureau's headlines: the news of the schools under it, paged (pull to refresh, scroll to load
 * more). The title bar's "下属学校" picks one school to show only its headlines. Opened as a module
 * with its title.
 */
public class HeadlineListActivity extends BaseActivity {
    String title;
    /** The school picked in the school list; 0 for all of them. */
    long schoolId;

    HeadlineListEntity listEntity;
    NewsListAdapter adapter;
    XListView listView;
    /** The "loading" banner over the list, and its text. */
    View footerView;
    View loadingView;
    /**
     * The banner: 0 showing (animation running), 1 shown, 2 to hide once shown, 3 hidden.
     */
    int state = 3;
    Handler handler = new HeadlineListHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_headline_list);
        title = getIntent().getStringExtra("title");
        updateSubTitleTextBar(title, "下属学校", new HeadlineListSchoolClickListener(this));

        footerView = findViewById(R.id.ll_loading_tips);
        loadingView = findViewById(R.id.tv_loading_tips);

        listEntity = new HeadlineListEntity();
        // listEntity.list is never replaced after this; pages are cleared into and added to this
        // same list.
        listEntity.list = new ArrayList<NewsJEntity>();
        // Here the third argument is the user's uid; NewsListActivity passes a school key there
        // instead.
        adapter = new NewsListAdapter(listEntity.list, this, UserSession.getInstance().getUid(), new NewsReadController());
        listView = (XListView) findViewById(R.id.lv_headlines);
        listView.setAdapter(adapter);
        // Load-more stays off until a page comes back full.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new HeadlineListRefreshListener(this));
        listView.setOnItemClickListener(new HeadlineListItemClickListener(this));

        loadHeadlines(0);
    }

    /**
     * Loads the page at offset; the first page shows the loading banner.
     */
    final void loadHeadlines(int offset) {
        if (offset == 0) {
            // State 0 lasts until the fade-in ends; a hide asked for meanwhile is deferred, see
            // startHideAnimation.
            state = 0;
            footerView.setVisibility(View.VISIBLE);
            Animation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(300);
            animation.setAnimationListener(new HeadlineListAnimEndListener(this));
            footerView.startAnimation(animation);
            handler.sendEmptyMessage(6);
        }
        // The page size is a string resource; Integer.valueOf throws if it does not hold a number.
        int size = Integer.valueOf(getString(R.string.size));
        // The offset goes with the callback so the answer knows whether to replace or append.
        NewsApi.getInstance().getHeadlines(schoolId, offset, size, new HeadlineListCallback(this, offset));
    }

    /**
     * Page 0 replaces the list, a later page is appended; more is offered while pages come back
     * full.
     */
    final void bindHeadlines(HeadlineListEntity entity, int page) {
        // A null page counts as empty, so page 0 still clears the list and shows the empty tip.
        ArrayList<NewsJEntity> items = entity.list != null ? entity.list : new ArrayList<NewsJEntity>();
        if (page == 0) {
            listEntity.list.clear();
        }
        listEntity.list.addAll(items);
        adapter.reloadReads();
        adapter.notifyDataSetChanged();
        // A short page means the end: if size were 20, a page of 13 turns load-more off, one of 20
        // keeps it on.
        listView.setPullLoadEnable(items.size() >= Integer.valueOf(getString(R.string.size)));
        if (listEntity.list.isEmpty()) {
            showTipsView("暂无头条");
        } else {
            hideTipsView();
        }
    }

    final void stopRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * Fades the banner out once it is fully shown; while it still fades in, the hide waits for
     * that animation to end.
     */
    final void startHideAnimation() {
        // Still fading in: state 2 makes the end of the fade-in start the hide.
        if (state == 0) {
            state = 2;
        } else if (state == 1) {
            // Only reached in state 1; in state 2 or 3 nothing happens, the hide is already
            // pending or the banner is hidden.
            Animation animation = new AlphaAnimation(1f, 0f);
            animation.setDuration(300);
            animation.setAnimationListener(new HeadlineListHideListener(this));
            footerView.startAnimation(animation);
        }
    }

    /**
     * The school picked in the school list: only its headlines, with its name as the title.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 0 with a result carries a picked school; a cancel keeps the current filter.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            // A missing sid gives 0, which means all schools.
            schoolId = data.getLongExtra("sid", 0);
            updateTitleText(data.getStringExtra("name"));
            // Offset 0 replaces the list, so no headline of the previous filter stays.
            loadHeadlines(0);
        }
    }
}
