/*
 * Loads the bureau notice list once, when the screen is created, through NoticeService and shows
 * it in a ListView backed by NewsListAdapter. The adapter shares the notices list and the
 * NewsReadController with this activity. The loading layout covers the list from onCreate until
 * showNotices handles the callback's result. A tap opens NewsDetailActivity for that notice,
 * records it as read for the current user, and has the adapter reload its read marks so the row
 * redraws greyed.
 */
package com.belsatra.weixiao21325.view.activity.bureauchatnotify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.NewsReadController;
import com.belsatra.weixiao21325.controller.feature.NoticeService;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.NewsJEntity;
import com.belsatra.weixiao21325.model.jentity.NewsListJEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.activity.news.NewsDetailActivity;
import com.belsatra.weixiao21325.view.adapter.NewsListAdapter;

import java.util.ArrayList;

/**
 * The education bureau's notices (the chat list's bureau news entry, opened with its title and
 * type); a tap opens the notice and greys it as read.
 */
public class BureauNewsNotifyListActivity extends BaseActivity {
    String title;
    long type;
    View loadingLayout;
    NewsListAdapter adapter;
    /**
     * The adapter gets this same instance, so the marks written in the click handler are the ones
     * the adapter reloads.
     */
    NewsReadController readController = new NewsReadController();
    /**
     * The adapter is built over this very list, so it is filled in place with clear and addAll;
     * assigning a new list would leave the adapter showing the old one.
     */
    ArrayList<NewsJEntity> notices = new ArrayList<NewsJEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bureau_news_notify_list);
        title = getIntent().getStringExtra("title");
        type = getIntent().getLongExtra("type", 0);
        updateSubTitleBar(title, -1, null);

        loadingLayout = findViewById(R.id.rl_loading);
        adapter = new NewsListAdapter(notices, this, UserSession.getInstance().getUid(), readController);
        ListView listView = (ListView) findViewById(R.id.lv_notices);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new NoticeClickListener());

        // Shown before the request is sent, so it stays up until showNotices hides it, whatever
        // the result.
        loadingLayout.setVisibility(View.VISIBLE);
        NoticeService.getInstance().loadList(new NoticeListCallback());
    }

    /**
     * Handles three kinds of result. A NewsListJEntity replaces the notices, and a null list
     * inside it leaves them empty. A ResultEntity shows the server's message. Anything else, null
     * included, shows the network error.
     */
    final void showNotices(Object data) {
        loadingLayout.setVisibility(View.GONE);
        if (data instanceof NewsListJEntity) {
            notices.clear();
            if (((NewsListJEntity) data).list != null) {
                notices.addAll(((NewsListJEntity) data).list);
            }
            adapter.notifyDataSetChanged();
            // For example, a response whose list is null leaves notices empty, so the
            // tips_class_news tip appears in place of an empty list.
            if (notices.isEmpty()) {
                showTipsView(getString(R.string.tips_class_news));
            } else {
                hideTipsView();
            }
        } else if (data instanceof ResultEntity) {
            showTipsView(((ResultEntity) data).getMessage());
        } else {
            showTipsView(getString(R.string.network_or_server_error));
        }
    }

    private class NoticeListCallback implements ResultCallback {
        @Override
        public void onCallback(Object data) {
            showNotices(data);
        }
    }

    private class NoticeClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes notices directly, since the adapter is built over that list.
            NewsJEntity notice = notices.get(position);
            Intent intent = new Intent(BureauNewsNotifyListActivity.this, NewsDetailActivity.class);
            intent.putExtra("newsId", notice.getNewsid());
            intent.putExtra("lastTime", notice.getUpdatetime());
            intent.putExtra("title", title);
            intent.putExtra("moduleName", title);
            intent.putExtra("sid", AppConfig.schoolId);
            intent.putExtra("num", notice.getViewnum());
            intent.putExtra("fromOtherSchool", false);
            startActivity(intent);

            // reloadReads has to run before notifyDataSetChanged so that the redrawn rows use the
            // new read mark.
            readController.markRead(UserSession.getInstance().getUid(), notice.getNewsid());
            adapter.reloadReads();
            adapter.notifyDataSetChanged();
        }
    }
}
