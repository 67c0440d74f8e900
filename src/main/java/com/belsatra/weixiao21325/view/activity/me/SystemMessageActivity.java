/*
 * Pages the user's system messages from SystemMessageController into one list that
 * SystemMessageAdapter shows. loadPage requests a page at an offset, and showPage merges it,
 * replacing the list for offset 0 and appending otherwise. Read state lives in a
 * NewsReadController shared by the adapter and openMessage, keyed by the user's uid. A detail
 * screen that returns RESULT_OK triggers a reload from offset 0.
 */
package com.belsatra.weixiao21325.view.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.NewsReadController;
import com.belsatra.weixiao21325.controller.feature.SystemMessageController;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.jentity.SystemMessageEntity;
import com.belsatra.weixiao21325.model.jentity.SystemMessageListEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.adapter.SystemMessageAdapter;
import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

import java.util.ArrayList;

/**
 * The user's system messages, a page at a time (pull to refresh, scroll on for more). Opening one
 * marks it read and shows the screen its action leads to. Extras: title (and type, the chat entry
 * it was opened from).
 */
public class SystemMessageActivity extends BaseActivity {
    /**
     * Each request asks for 20 messages, and a page with fewer ends loading more.
     */
    private static final int PAGE_SIZE = 20;

    private XListView listView;
    private View loadingLayout;
    private SystemMessageAdapter adapter;
    private final NewsReadController readStore = new NewsReadController();
    private final ArrayList<SystemMessageEntity> messages = new ArrayList<SystemMessageEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        String title = getIntent().getStringExtra("title");
        updateSubTitleBar(StringUtils.isEmpty(title) ? "我的消息" : title, -1, null);
        loadingLayout = findViewById(R.id.rl_loading);
        listView = (XListView) findViewById(R.id.lv_list);
        adapter = new SystemMessageAdapter(messages, this, readStore, UserSession.getInstance().getUid());
        listView.setAdapter(adapter);
        // Loading more stays off until a full page has arrived.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
                loadPage(0);
            }

            @Override
            public void onLoadMore() {
                // The next page starts at the count already held, e.g. at 40 after two full pages.
                loadPage(messages.size());
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof SystemMessageEntity) {
                    openMessage((SystemMessageEntity) item);
                }
            }
        });
        loadPage(0);
    }

    /**
     * start 0 reloads the list; any other start appends the next page.
     */
    private void loadPage(final int start) {
        SystemMessageController.getInstance().fetchMessageList(start, PAGE_SIZE, new ResultCallback() {
            @Override
            public void onCallback(Object data) {
                // start is kept so showPage knows whether this answer replaces the list or appends
                // to it.
                showPage(start, data);
            }
        });
    }

    private void showPage(int start, Object data) {
        loadingLayout.setVisibility(View.GONE);
        // Both spinners are stopped on every answer, whichever one started the request, so neither
        // keeps spinning after an error.
        listView.stopRefresh();
        listView.stopLoadMore();
        if (data instanceof SystemMessageListEntity) {
            SystemMessageListEntity page = (SystemMessageListEntity) data;
            if (start == 0) {
                messages.clear();
            }
            if (page.list != null) {
                messages.addAll(page.list);
            }
            // Load more is enabled only after a full page: 20 items turn it on, while 19 items or
            // a null list turn it off.
            listView.setPullLoadEnable(page.list != null && page.list.size() >= PAGE_SIZE);
            // The adapter's read data is reloaded before each redraw.
            adapter.reloadReads();
            adapter.notifyDataSetChanged();
            if (messages.isEmpty()) {
                showTipsView("暂无消息");
            } else {
                hideTipsView();
            }
        } else if (data instanceof ResultEntity) {
            ToastUtils.showTip(((ResultEntity) data).getMessage());
        } else if (messages.isEmpty()) {
            // A failed answer keeps the messages already shown, and the error tip appears only
            // when the list is empty.
            showTipsView(getString(R.string.network_or_server_error));
        }
    }

    private void openMessage(SystemMessageEntity message) {
        // The message is marked read before its detail opens, so the list redraws it as read even
        // when no detail screen follows.
        readStore.markRead(UserSession.getInstance().getUid(), message.mid);
        adapter.reloadReads();
        adapter.notifyDataSetChanged();
        Intent intent = SystemMessageController.getInstance().createDetailIntent(this, message);
        // createDetailIntent can return null, and then only the read mark changes.
        if (intent != null) {
            startActivityForResult(intent, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any detail screen closing with RESULT_OK reloads from the first page and drops the pages
        // added by loading more.
        if (resultCode == RESULT_OK) {
            loadPage(0);
        }
    }
}
