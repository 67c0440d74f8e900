/*
 * Shows a pull-to-refresh list of a child's footprint entries, fetched through GrowthController
 * with a FootprintsCallback that carries the load type. onCreate builds the views, reads the child
 * id, number and title from the intent, and starts the first load. It also registers a local
 * receiver that reloads on FOOTPRINTS_CHANGED_ACTION. footprints holds the latest response;
 * showFootprints renders it into the adapter and rebuilds the tag popup, which the title-bar
 * filter button opens.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.GrowthController;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.model.jentity.FootprintsEntity;
import com.belsatra.weixiao21325.view.adapter.CircleTagsAdapter2;
import com.belsatra.weixiao21325.view.adapter.FootprintsAdapter;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FootprintsActivity extends BaseActivity {
	public static final String			FOOTPRINTS_CHANGED_ACTION	= "ACTION_FOOTPRINTS_CHANGED";

	RelativeLayout						loadingLayout;
	private GrowthController			growthController;
	private XListView					listView;
	private ListView					popupList;
	PopupWindow							tagPopup;
	private LinearLayout				titleRightButton;
	private FootprintsAdapter			listAdapter;

	long								childId;
	private long						number;
	/**
	 * Filter sent with every request; it starts at 0.
	 */
	int									filterType;
	FootprintsEntity		footprints;
	String								title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews sets the content layout, so it must run before initData, which touches
		// loadingLayout and the title bar.
		initViews();
		initData();
		registerReceiver4();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver4();
	}

	private void initViews() {
		setContentView(R.layout.activity_space_footprints);
		listView = (XListView) this.findViewById(R.id.lv_list);
		titleRightButton = (LinearLayout) this.findViewById(R.id.sub_title_bar_ll_btn_right);
		loadingLayout = (RelativeLayout) this.findViewById(R.id.rl_loading);

		listView.setHeaderBackgroundResource(R.color.common_growth_bg);
		listView.setXListViewListener(new FootprintsRefreshListener(this));
		listView.setOnItemClickListener(new FootprintsItemClickListener(this));
	}

	private void initData() {
		Intent intent = getIntent();
		childId = intent.getLongExtra("cid", 0L);
		this.number = intent.getLongExtra("number", 0L);
		title = intent.getStringExtra("title");

		// Only parent sessions or sessions with no role get the text button that opens the tag
		// filter; others get a plain title.
		if (SessionUtils.isParentOrNone()) {
			updateSubTitleTextBar(title, getString(R.string.sift), new FootprintsClickListener(this));
		} else {
			updateSubTitleBar(title, -1, null);
		}

		growthController = new GrowthController();

		setTipsIcon(R.drawable.icon_not_have_growth_main_foot);
		loadingLayout.setVisibility(View.VISIBLE);
		// Load type 0 requests the list from its start; the broadcast receiver uses the same value
		// to reload.
		loadFootprints(0);
	}

	/**
	 * Builds the popup only when the response has at least one tag; otherwise tagPopup keeps
	 * whatever it held before, and stays null if no tags ever arrived.
	 */
	private void buildTagPopup() {

		if (footprints != null && footprints.tags != null && !footprints.tags.isEmpty()) {
			View popView = LayoutInflater.from(this).inflate(R.layout.layout_space_footprints_popup, null);
			// The last argument makes the popup focusable, so it takes touches and key presses
			// while open.
			tagPopup = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			// popwindow必须设置Background与setOutsideTouchable(true)一起使用
			tagPopup.setTouchable(true);
			tagPopup.setOutsideTouchable(true);
			// backgroundDrawable为popweindow显示的背景色，影响了点击事件
			tagPopup.setBackgroundDrawable(new BitmapDrawable(this.getResources(), (Bitmap) null));

			popupList = (ListView) popView.findViewById(R.id.lv_popup);
			CircleTagsAdapter2 adapter = new CircleTagsAdapter2(this, footprints.tags);
			popupList.setAdapter(adapter);
			popupList.setOnItemClickListener(new FootprintsTagClickListener(this));
		}
	}

	final void showTagPopupDropdown() {
		if (tagPopup != null) {
			// Does nothing until a popup has been built, so the filter button is inert before tags
			// load.
			tagPopup.showAsDropDown(titleRightButton);
		}
	}

	final void loadFootprints(int loadType) {
		// The page size comes from a string resource, which must hold a decimal integer or
		// Integer.valueOf throws.
		int size = Integer.valueOf(getResources().getString(R.string.size));
		growthController.getFootprints(childId, loadType, size, this.number, filterType, new FootprintsCallback(this, loadType));
	}

	final void showFootprints() {
		// Returns without touching the list when there is no response or no data block.
		if (footprints == null || footprints.data == null) {
			return;
		}

		// The adapter is created once; later calls swap its entities and notify it instead of
		// replacing it.
		if (listAdapter == null) {
			listAdapter = new FootprintsAdapter(footprints.data.list, this, true);
			this.listView.setAdapter(listAdapter);
			listAdapter.setShowTags(true);
			listAdapter.setTitle("成长足迹");
		} else {
			listAdapter.setEntities(footprints.data.list);
			listAdapter.notifyDataSetChanged();
		}
		// Load-more is offered only while the response reports another page.
		this.listView.setPullLoadEnable(footprints.data.hasNext);		
		
		// 设置里面的提示view
		if (footprints.data.list != null && !footprints.data.list.isEmpty()) {
			hideTipsView();
		} else {
			showTipsView("暂无内容");
		}
		
		buildTagPopup();
	}

	private void emptyHook() {
	}

	/**
	 * Ends both the refresh and load-more indicators, since either kind of load may have been
	 * running, and stamps the time as month-day hour:minute.
	 */
	final void finishRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// 更新“刷新时间”
		String nowTime = new SimpleDateFormat("MM-dd HH:mm").format(new Date());
		listView.setRefreshTime(nowTime);
	}

	private FootprintsReceiver receiver = null;
	private void registerReceiver4() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(FOOTPRINTS_CHANGED_ACTION);
		receiver = new FootprintsReceiver();
		LocalBroadcastManager.getInstance(FootprintsActivity.this).registerReceiver(receiver, filter);
	}

	private void unregisterReceiver4() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
	}

	private class FootprintsReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent data) {
			loadFootprints(0);
		}
	}
}
