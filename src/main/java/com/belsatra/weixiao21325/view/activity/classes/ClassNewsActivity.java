/*
 * Loads a class's threads in pages of PAGE_SIZE into newsList and shows them through
 * SchoolNewsAdapter in a pull-to-refresh list. loadNews is the only loader. An offset of 0, from
 * onCreate and pull-to-refresh, replaces the list; load-more passes the list size as the next
 * offset. The server's hasNext turns load-more on or off. A tapped row is mapped back to newsList
 * by its id, and openNews starts NoticeDetailsActivity with the class, module and thread.
 * Subclasses can change the fallback title by overriding defaultTitle.
 */
package com.belsatra.weixiao21325.view.activity.classes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.ClassApiController;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ClassPreviewNewListEntity;
import com.belsatra.weixiao21325.model.jentity.ClassPreviewNewsEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.activity.news.NoticeDetailsActivity;
import com.belsatra.weixiao21325.view.adapter.SchoolNewsAdapter;
import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

import java.util.ArrayList;

/**
 * The news of class "cid" (its threads), newest first, a page at a time. An item opens in
 * NoticeDetailsActivity, as it does on the class page.
 */
public class ClassNewsActivity extends BaseActivity {

	/**
	 * A fixed page size: with every page full, load-more requests start at 15, 30, 45 and so on.
	 */
	private static final int PAGE_SIZE = 15;

	long classId;
	/**
	 * Not used for loading; only passed on to the detail screen.
	 */
	long moduleId;
	String title;

	XListView listView;
	RelativeLayout loadingLayout;
	SchoolNewsAdapter adapter;
	/**
	 * The list the adapter is given; it is cleared on refresh and appended to on load-more.
	 */
	ArrayList<ClassPreviewNewListEntity> newsList = new ArrayList<ClassPreviewNewListEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		classId = intent.getLongExtra("cid", 0);
		moduleId = intent.getLongExtra("mid", 0);
		title = intent.getStringExtra("title");
		// Only used when no "title" extra is given; the same title is passed to the detail screen.
		if (title == null) {
			title = defaultTitle();
		}
		initViews();
		loadingLayout.setVisibility(View.VISIBLE);
		loadNews(0);
	}

	protected String defaultTitle() {
		return "班级动态";
	}

	private void initViews() {
		setContentView(R.layout.activity_class_news);
		updateSubTitleBar(title, -1, null);
		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
		listView = (XListView) findViewById(R.id.list_view);
		// Stays off until a response reports hasNext.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(new XListView.XListViewListener() {
			@Override
			public void onRefresh() {
				loadNews(0);
			}

			@Override
			public void onLoadMore() {
				loadNews(newsList.size());
			}
		});
		adapter = new SchoolNewsAdapter(this, true);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row id is the index in the list; the pull header has none.
				if (id >= 0 && id < newsList.size()) {
					openNews(newsList.get((int) id));
				}
			}
		});
	}

	/**
	 * start 0 replaces the list, any other offset appends the page after it.
	 */
	final void loadNews(final int start) {
		// The class id is sent as its decimal string.
		ClassApiController.getInstance().getClassNews("" + classId, start, PAGE_SIZE, new ResultCallback() {
			@Override
			public void onCallback(Object data) {
				listView.stopRefresh();
				listView.stopLoadMore();
				loadingLayout.setVisibility(View.GONE);
				if (data instanceof ClassPreviewNewsEntity) {
					ClassPreviewNewsEntity news = (ClassPreviewNewsEntity) data;
					// Cleared only after a response arrives, so a failed refresh keeps the old
					// threads.
					if (start == 0) {
						newsList.clear();
					}
					// A null page adds nothing but still updates hasNext and the adapter.
					if (news.list != null) {
						newsList.addAll(news.list);
					}
					// Load-more follows the server's flag, not the page length.
					listView.setPullLoadEnable(news.hasNext);
					adapter.setNewsList(newsList);
				} else if (data instanceof ResultEntity) {
					ToastUtils.showToast(((ResultEntity) data).getMessage());
				} else {
					ToastUtils.showToast(R.string.network_or_server_error);
				}
			}
		});
	}

	final void openNews(ClassPreviewNewListEntity entity) {
		// The class title goes in "title" and the thread's own subject in "subject".
		Intent intent = new Intent(this, NoticeDetailsActivity.class);
		intent.putExtra("forumsId", entity.tid);
		intent.putExtra("type", 0);
		intent.putExtra("type_class_news", 14);
		intent.putExtra("cid", classId);
		intent.putExtra("title", title);
		intent.putExtra("mid", moduleId);
		intent.putExtra("subject", entity.subject);
		startActivity(intent);
	}
}
