/*
 * Fetches a notice's read and unread records once with ForumsRequester and switches one
 * LoveListAdapter between the two lists. The read and unread views act as tabs: each click hands
 * the matching list to the adapter and redraws it. When the request succeeds, the callback writes
 * both counts into the tab labels and clicks the read tab itself, so the read list shows first. On
 * failure only the error message is shown and records stays null.
 */
package com.belsatra.weixiao21325.view.activity.classes;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.ForumsRequester;
import com.belsatra.weixiao21325.controller.feature.HttpCallback;
import com.belsatra.weixiao21325.controller.feature.HttpError;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.BrowseRecordListEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.adapter.LoveListAdapter;

/**
 * The record of who has read a class notice ("tid"), opened from the notice page; with the class
 * ("cid"), its members who have not read it are a tap away.
 */
public class BrowseRecordListActivity extends BaseActivity {

	/**
	 * Null until the request succeeds; both tab listeners check it and pass null to the adapter
	 * until then.
	 */
	BrowseRecordListEntity records;
	LoveListAdapter adapter;
	TextView readView, unreadView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browse_record_list);
		updateSubTitleBar("浏览记录", -1, null);
		long tid = getIntent().getLongExtra("tid", 0);
		long cid = getIntent().getLongExtra("cid", 0);
		readView = (TextView) findViewById(R.id.tv_read);
		unreadView = (TextView) findViewById(R.id.tv_unread);
		// The tabs only show when a class id was given.
		findViewById(R.id.ll_tabs).setVisibility(cid > 0 ? View.VISIBLE : View.GONE);
		// The adapter starts with no list; the first read tab click fills it.
		adapter = new LoveListAdapter(this, null);
		((ListView) findViewById(R.id.list_view)).setAdapter(adapter);
		readView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adapter.setLoves(records == null ? null : records.read);
				adapter.notifyDataSetChanged();
			}
		});
		unreadView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adapter.setLoves(records == null ? null : records.unread);
				adapter.notifyDataSetChanged();
			}
		});

		new ForumsRequester().requestBrowseRecords(tid, cid, new HttpCallback() {
			@Override
			public void onSuccess(Object object) {
				records = (BrowseRecordListEntity) object;
				// Counts go into the labels, e.g. 12 readers give "已读(12)".
				readView.setText("已读(" + records.read.size() + ")");
				unreadView.setText("未读(" + records.unread.size() + ")");
				// Selects the read tab through its own listener, so the read list is what shows
				// after loading.
				readView.performClick();
			}

			@Override
			public void onFailuer(HttpError error) {
				ToastUtils.showTip(error.message);
			}
		});
	}
}
