/*
 * Shows the wikis followed by the signed-in user in a pull-to-refresh list, with one shared
 * instance returned by getInstance. Creation registers a local receiver for the update-book action
 * and records an analytics event. View creation inflates the layout, wires the list and starts the
 * first load. Each load asks WikiController for the list by session token and fills the adapter on
 * success, then hides the loading panel and resets the refresh header and empty-state tip. The
 * receiver is unregistered on destroy.
 */
package com.belsatra.weixiao21325.view.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.analytics.StatisticsManager;
import com.belsatra.weixiao21325.controller.feature.WikiController;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.NetworkUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.jentity.WikiHomeEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.adapter.WikiBookAdapter;
import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WikiBookFragment extends BaseFragment implements XListView.XListViewListener {
	public final static String ACTION_UPDATE_BOOK = "action_update_subuid_book";
	/**
	 * Created with the fragment, so the same object is registered in onCreate and unregistered in
	 * onDestroy.
	 */
	private BroadcastReceiver updateReceiver = new BookUpdateReceiver(this);

	private View rootView;
	private XListView listView;
	private WikiBookAdapter adapter;
	private RelativeLayout loadingLayout;

	private static WikiBookFragment instance;

	private WikiController bookController;
	private List<WikiHomeEntity> entities;

	/**
	 * Lazily creates one shared fragment on the first call and returns that same object
	 * afterwards.
	 */
	public static WikiBookFragment getInstance() {
		if (instance == null) {
			instance = new WikiBookFragment();
		}
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		bookController = WikiController.getInstance();

		IntentFilter updateFilter = new IntentFilter(ACTION_UPDATE_BOOK);
		// LocalBroadcastManager delivers only broadcasts sent through it inside this app, so the
		// update action must be sent that way to reach the receiver.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateReceiver, updateFilter);

		StatisticsManager.getInstance().record(6003);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_wiki_book, container, false);
		setRootView(rootView);
		initViews(rootView);
		setupContent();
		return rootView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	private void showLoading() {
		if (loadingLayout.getVisibility() != View.VISIBLE) {
			loadingLayout.setVisibility(View.VISIBLE);
		}
	}

	private void hideLoading() {
		if (loadingLayout.getVisibility() != View.GONE) {
			loadingLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void refreshView() {
		listView.stopRefresh();
		// The header shows when this refresh ended, as month-day hour:minute in the default
		// locale.
		String refreshTime = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date());
		listView.setRefreshTime(refreshTime);
		// With no adapter or an empty one, the subscribe tip replaces the list.
		if (adapter != null && adapter.getCount() != 0) {
			hideTips(rootView);
		} else {
			showTips(rootView, getString(R.string.tips_wiki_subscribe_content));
		}
	}

	/**
	 * Loads the wikis the signed-in user follows into the list, then hides the loading panel and
	 * ends the refresh.
	 */
	final void loadData() {
		bookController.loadWikiByToken(UserSession.getInstance().getToken(), new ResultCallback() {
			@Override
			public void onCallback(Object data) {
				// Only a ResultEntity whose result is true is used, and its message is parsed as a
				// JSON array into the entity list. On any other reply the adapter keeps its old
				// data, but the panel and refresh header are still reset below.
				if (data instanceof ResultEntity && ((ResultEntity) data).result) {
					entities = JsonUtils.fromJson(((ResultEntity) data).message, new TypeToken<List<WikiHomeEntity>>() {
					}.getType());
					adapter.setData(entities);
				}
				hideLoading();
				refreshView();
			}
		});
	}

	@Override
	public void onRefresh() {
		// Without a network no request is made, but the refresh header must still be stopped,
		// which refreshView does.
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			loadData();
		} else {
			ToastUtils.showToast(R.string.network_error_please_try_again);
			refreshView();
		}
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	protected void initViews(View rootView) {
		listView = (XListView) rootView.findViewById(R.id.lv_wiki_book);
		// 没有上拉刷新
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);

		loadingLayout = (RelativeLayout) rootView.findViewById(R.id.rl_loading);

	}

	@Override
	protected void setupContent() {
		adapter = new WikiBookAdapter(getActivity(), null);
		listView.setAdapter(adapter);
		// The request is issued before the loading panel is shown; hideLoading in the callback
		// clears it again.
		loadData();
		showLoading();
	}

	@Override
	public void onDestroy() {
		// Unregisters the receiver before super.onDestroy.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

}
