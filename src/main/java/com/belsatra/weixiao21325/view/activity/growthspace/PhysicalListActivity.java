/*
 * Lists a student's physical-test history for a class in a pull-to-refresh XListView. loadPage
 * asks GrowthController for one page starting at an offset, through a PhysicalListCallback that
 * carries that offset. showList and finishRefresh then update the list from listEntity. The
 * item-click and load listeners are bound to this activity.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.analytics.StatisticsManager;
import com.belsatra.weixiao21325.controller.feature.ActionLogger;
import com.belsatra.weixiao21325.controller.feature.GrowthController;
import com.belsatra.weixiao21325.controller.feature.NewsReadController;
import com.belsatra.weixiao21325.model.jentity.PhysicalListEntity;
import com.belsatra.weixiao21325.view.adapter.PhysicalListAdapter;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PhysicalListActivity extends BaseActivity {
	long classId;
	long studentNumber;

	private XListView listView;
	PhysicalListAdapter adapter;
	RelativeLayout loadingLayout;
	PhysicalListEntity listEntity;

	private GrowthController controller;

	NewsReadController replyController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();

		loadData();
		StatisticsManager.getInstance().logEvent(23025);
	}

	private void initViews() {
		setContentView(R.layout.activity_body_list);
		updateSubTitleBar("历史记录", -1, null);

		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
		listView = (XListView) findViewById(R.id.lv_list);
		listView.setOnItemClickListener(itemClickListener);
		listView.setXListViewListener(loadListener);
		listView.setPullRefreshEnable(true);
		listView.setHeaderBackgroundResource(R.drawable.bg_main_common);

		classId = getIntent().getLongExtra("cid", 0);
		studentNumber = getIntent().getLongExtra("number", 0);

		controller = new GrowthController();
		replyController = new NewsReadController();

		ActionLogger.getInstance().log(6);
	}

	private AdapterView.OnItemClickListener itemClickListener = new PhysicalListItemClickListener(this);

	private XListView.XListViewListener loadListener = new PhysicalListLoadListener(this);

	private void loadData() {
		loadPage(0);
	}

	final void loadPage(final int offset) {
		// The page size is the R.string.size resource parsed as an integer. A non-numeric value
		// there makes Integer.valueOf throw NumberFormatException.
		int count = Integer.valueOf(getString(R.string.size));
		controller.getPhysicalList(classId, offset, count, studentNumber,
				new PhysicalListCallback(this, offset));
	}

	final void showList(int offset) {
		if (listEntity == null) {
			return;
		}

		// Offset 0 is a refresh, so a new adapter replaces the old one, and later pages pass the
		// new listEntity to the existing adapter. An adapter is also created whenever none exists
		// yet, whatever the offset.
		if (offset == 0 || adapter == null) {
			adapter = new PhysicalListAdapter(PhysicalListActivity.this,
					listEntity, replyController, studentNumber);
			listView.setAdapter(adapter);
		} else {
			adapter.setPhysicalList(listEntity);
		}

		// Pull-up loading is switched off once an entity reports no further page.
		listView.setPullLoadEnable(listEntity.hasNext);
	}

	final void finishRefresh() {
		// Stops both the refresh and load-more indicators, then stamps the header with the current
		// local time in month-day hour:minute form.
		listView.stopRefresh();
		listView.stopLoadMore();

		String time = new SimpleDateFormat("MM-dd HH:mm").format(new Date());
		listView.setRefreshTime(time);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		controller = null;
		replyController = null;
	}
}
