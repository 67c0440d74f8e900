/*
 * Lists forum threads a page at a time: type 1 (the default) lists the user's own threads and type
 * 2 the threads they replied to, which also sets the title and the adapter's mode. Opening the
 * screen and pulling to refresh call loadList(0), and loading more calls loadList(1). Every
 * result, success or failure, ends in onLoadComplete, which stops both indicators and shows the
 * empty tip when no thread is left. Tapping a row passes the thread's id, subject and avatar to
 * ForumsDetailActivity.
 */
package com.belsatra.weixiao21325.view.activity.forums;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.ForumsRequester;
import com.belsatra.weixiao21325.controller.feature.HttpCallback;
import com.belsatra.weixiao21325.controller.feature.HttpError;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ForumsEntity;
import com.belsatra.weixiao21325.model.jentity.ForumsListEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.adapter.MyForumsAdapter;
import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

import java.util.ArrayList;

/**
 * The user's own forum threads (type 1) or the threads the user replied to (type 2), a page at a
 * time; a thread opens in ForumsDetailActivity. REFRESH_ACTION asks the forum list to reload.
 */
public class MyForumsListActivity extends BaseActivity {

	public static final String REFRESH_ACTION = "action_refresh_my_forums";

	int type;
	XListView listView;
	RelativeLayout loadingLayout;
	MyForumsAdapter adapter;
	ArrayList<ForumsListEntity> forumsList = new ArrayList<ForumsListEntity>();
	ForumsRequester requester = new ForumsRequester();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any type other than 2 gets the "我的发起" title and is sent to the server as given.
		type = getIntent().getIntExtra("type", 1);
		setContentView(R.layout.activity_my_forums_list);
		updateSubTitleBar(type == 2 ? "我的回应" : "我的发起", -1, null);

		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
		listView = (XListView) findViewById(R.id.list_view);
		// Kept off until a page comes back full.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(new XListView.XListViewListener() {
			@Override
			public void onRefresh() {
				loadList(0);
			}

			@Override
			public void onLoadMore() {
				loadList(1);
			}
		});
		// true switches the adapter to the replied-threads form.
		adapter = new MyForumsAdapter(forumsList, this, type == 2);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row id is the index in the list; the pull header has none.
				if (id >= 0 && id < forumsList.size()) {
					openThread(forumsList.get((int) id));
				}
			}
		});
		// The loading layout covers only the first load; onLoadComplete hides it.
		loadingLayout.setVisibility(View.VISIBLE);
		loadList(0);
	}

	/**
	 * Page 0 replaces the list; any other value appends the next page.
	 */
	final void loadList(final int pageNo) {
		// The page size comes from a string resource and is parsed as a number, so the resource
		// must hold digits only.
		final int size = Integer.valueOf(getString(R.string.size));
		requester.requestList(AppConfig.DEFAULT_SID, String.valueOf(type), pageNo, size, new HttpCallback() {
			@Override
			public void onSuccess(Object object) {
				ArrayList<ForumsListEntity> page = ((ForumsEntity) object).list;
				// A reply without a list counts as an empty page.
				if (page == null) {
					page = new ArrayList<ForumsListEntity>();
				}
				// Only page 0 clears the list; any other page number adds to it.
				if (pageNo == 0) {
					forumsList.clear();
				}
				forumsList.addAll(page);
				// With a size of 10, a page of 10 turns loading more on and a page of 7 turns it
				// off.
				listView.setPullLoadEnable(page.size() >= size);
				adapter.setEntities(forumsList);
				adapter.notifyDataSetChanged();
				onLoadComplete();
			}

			@Override
			public void onFailuer(HttpError error) {
				// A failure leaves the current list as it was.
				ToastUtils.show(error.message);
				onLoadComplete();
			}
		});
	}

	final void onLoadComplete() {
		// Both are stopped whichever one started the load, and stopping the idle one does no harm
		// here.
		listView.stopRefresh();
		listView.stopLoadMore();
		loadingLayout.setVisibility(View.GONE);
		// The tip reflects the whole list, not the last page, so a failed reload keeps any rows
		// already shown.
		if (forumsList.isEmpty()) {
			showTipsView(getString(R.string.tips_class_thread));
		} else {
			hideTipsView();
		}
	}

	final void openThread(ForumsListEntity item) {
		Intent intent = new Intent(this, ForumsDetailActivity.class);
		// ForumsDetailActivity reads these extras under these keys.
		intent.putExtra("forumsId", item.tid);
		intent.putExtra("title", item.subject);
		intent.putExtra("authorAvatar", item.avatar);
		startActivity(intent);
	}
}
