/*
 * Lists a child's body records in pages. loadBodyList requests a page of R.string.size records
 * from a start position, with a BodyListCallback that remembers that start. showList and
 * onLoadFinished are package-level so that other classes in the package can call them. showList
 * reads bodyList, so bodyList must be set before it runs. An ACTION_ADD_OK or ACTION_EDIT_OK
 * broadcast restarts the list from 0, until onDestroy unregisters the receiver.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.RelativeLayout;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.GrowthController;
import com.belsatra.weixiao21325.model.jentity.BodyListEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.adapter.BodyListAdapter;
import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A child's body records, newest first, paged with pull to refresh and load more; a record opens
 * its detail. Extras "cid" and "number". Reloads when a record is added or edited.
 */
public class BodyListActivity extends BaseActivity {

	long classId;
	long number;

	RelativeLayout loadingView;
	private XListView listView;
	private BodyListAdapter adapter;
	/**
	 * Package-private; it holds every record loaded so far, along with hasNext.
	 */
	BodyListEntity bodyList;

	private GrowthController growthController;
	private BroadcastReceiver changeReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_body_list);
		updateSubTitleBar("身体记录", -1, null);

		classId = getIntent().getLongExtra("cid", 0);
		number = getIntent().getLongExtra("number", 0);
		growthController = new GrowthController();

		loadingView = (RelativeLayout) findViewById(R.id.rl_loading);
		listView = (XListView) findViewById(R.id.lv_list);
		// Load more is not enabled here; showList switches it on only when bodyList.hasNext is
		// true.
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new BodyListRefreshListener(this));
		listView.setOnItemClickListener(new BodyListItemClickListener(this));
		listView.setHeaderBackgroundResource(R.drawable.bg_main_common);
		adapter = new BodyListAdapter(this, null);
		listView.setAdapter(adapter);

		registerChangeReceiver();
		loadBodyList(0);
	}

	/**
	 * Loads the records from that position on; 0 starts over. The page size is R.string.size.
	 */
	final void loadBodyList(int start) {
		// The resource must hold a plain integer, or parseInt throws; for example, "20" gives
		// pages of 20 records.
		int size = Integer.parseInt(getString(R.string.size));
		growthController.getBodyList(classId, start, size, number, new BodyListCallback(this, start));
	}

	/** Shows the records held; a later page was already appended to the same list. */
	final void showList(int page) {
		hideTipsView();
		// Page 0 gives the adapter the list; later pages extend that same list object, so a change
		// notification is enough.
		if (page == 0) {
			adapter.setBodies(bodyList.list);
		} else {
			adapter.notifyDataSetChanged();
		}
		// When hasNext is false, load more is turned off, so no request is made past the last
		// page.
		listView.setPullLoadEnable(bodyList.hasNext);
	}

	final void onLoadFinished() {
		// Both are stopped because this method cannot tell whether a refresh or a load more
		// started the request.
		listView.stopRefresh();
		listView.stopLoadMore();
		// The "MM-dd HH:mm" text uses the device's default locale and time zone.
		listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
	}

	private void registerChangeReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_ADD_OK");
		filter.addAction("ACTION_EDIT_OK");
		changeReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Starting again from 0 replaces the whole list, rather than updating only the
				// record that changed.
				loadBodyList(0);
			}
		};
		LocalBroadcastManager.getInstance(this).registerReceiver(changeReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(changeReceiver);
	}
}
