/*
 * Shows a pull-to-refresh list of WikiPeopleEntity rows loaded for the session token, with at most
 * one row per uid. The view setup follows the same order as the favourites tab: inflate,
 * setRootView, initViews, then setupContent, which attaches the adapter and starts the first load.
 * loadData asks WikiController for data, and onLoadResult parses the reply, removes repeated uids,
 * refills the adapter, hides the loading panel and ends the refresh. Besides pull refresh, a local
 * ACTION_UPDATE_SUBUID_PLE broadcast, received through UpdateReceiver from onCreate until
 * onDestroy, triggers the same reload.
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
import com.belsatra.weixiao21325.model.jentity.WikiPeopleEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.adapter.WatchfulPeopleAdapter;
import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class WatchfulPeopleFragment extends BaseFragment implements XListView.XListViewListener {
	/**
	 * Local broadcast action that makes this fragment reload its list.
	 */
	public static final String ACTION_UPDATE_SUBUID_PLE = "action_update_subuid_ple";
	private static WatchfulPeopleFragment instance;
	private XListView listView;
	private WatchfulPeopleAdapter adapter;
	private List<WikiPeopleEntity> people = new ArrayList<WikiPeopleEntity>();
	private RelativeLayout loadingLayout;
	private WikiController controller;
	/**
	 * Shadows the base class's private root view; setRootView copies it there for the base
	 * helpers.
	 */
	private View rootView;

	public WatchfulPeopleFragment() {
	}

	/**
	 * Creates the instance on the first call and returns that same object afterwards;
	 * KnowledgePagerAdapter reuses it for its tab.
	 */
	public static WatchfulPeopleFragment getInstance() {
		if (instance == null) {
			instance = new WatchfulPeopleFragment();
		}
		return instance;
	}

	/**
	 * Built with the instance itself, so one receiver object serves the fragment for its whole
	 * life.
	 */
	private BroadcastReceiver updateReceiver = new UpdateReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		controller = WikiController.getInstance();
		IntentFilter filter = new IntentFilter(ACTION_UPDATE_SUBUID_PLE);
		// getActivity is non-null here because onCreate runs after the fragment is attached; the
		// matching unregister is in onDestroy.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateReceiver, filter);
		// Logs statistics event 6004 on each onCreate.
		StatisticsManager.getInstance().logEvent(6004);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_wiki_watchful_pepole, container, false);
		setRootView(rootView);
		initViews(rootView);
		setupContent();
		return rootView;
	}

	private void showLoading() {
		// No null check: initViews must have set loadingLayout before either loading helper runs.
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

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	private void stopRefreshing() {
		listView.stopRefresh();
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
		Date date = new Date();
		String dateStr = sdf.format(date);

		listView.setRefreshTime(dateStr);
		// The tips appear when there is no adapter or it has no rows left after duplicates are
		// removed.
		if (adapter != null && adapter.getCount() != 0) {
			hideTips(rootView);
		} else {
			showTips(rootView, getString(R.string.tips_wiki_subscribe_people));

		}
	}

	@Override
	public void onRefresh() {
		// Offline, the refresh ends at once with a toast and the list keeps its current rows.
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			loadData();
		} else {
			ToastUtils.showToast(R.string.network_error_please_try_again);
			stopRefreshing();
		}
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	protected void initViews(View rootView) {
		listView = (XListView) rootView.findViewById(R.id.lv_wiki_watchful);
		// Only pull-down refresh is on; paging is off, so onLoadMore has nothing to do.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		loadingLayout = (RelativeLayout) rootView.findViewById(R.id.rl_loading);
	}

	@Override
	protected void setupContent() {
		adapter = new WatchfulPeopleAdapter(getActivity(), this);
		listView.setAdapter(adapter);
		loadData();
		showLoading();
	}

	/**
	 * Package-private so UpdateReceiver can trigger a reload; also called by setupContent and
	 * onRefresh.
	 */
	final void loadData() {
		controller.loadWikiByToken(UserSession.getInstance().getToken(), new ResultCallback() {
			@Override
			public void onCallback(Object data) {
				// A reply that arrives after the fragment has left its activity is dropped, since
				// stopRefreshing needs getString and a live view.
				if (getActivity() == null) {
					return;
				}
				// Only a ResultEntity whose result flag is true passes its message on; anything
				// else becomes null and keeps the current list.
				onLoadResult(data instanceof ResultEntity && ((ResultEntity) data).result ? ((ResultEntity) data).message : null);
			}
		});
	}

	/**
	 * Fills the list from the server's JSON text (null when the load failed, which keeps the list),
	 * one row per person (the first of their followed wikis), then hides the loading panel and ends
	 * the refresh.
	 */
	public void onLoadResult(String result) {
		if (result != null) {
			people = JsonUtils.fromJson(result, new TypeToken<List<WikiPeopleEntity>>() {
			}.getType());
			// Keeps the first entry for each uid and removes later ones: uids 5, 7, 5 become 5, 7,
			// because the third add returns false. The parsed list must allow removal through its
			// iterator.
			Set<Long> uids = new HashSet<Long>();
			for (Iterator<WikiPeopleEntity> it = people.iterator(); it.hasNext(); ) {
				if (!uids.add(it.next().uid)) {
					it.remove();
				}
			}
			adapter.setData(people);
		}
		// Runs for failed loads too, so the loading panel and the pull header are cleared after
		// every reply.
		hideLoading();
		stopRefreshing();
	}

	@Override
	public void onDestroy() {
		// Unregistered before super.onDestroy, while getActivity still returns the activity.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateReceiver);
		super.onDestroy();
	}
}
