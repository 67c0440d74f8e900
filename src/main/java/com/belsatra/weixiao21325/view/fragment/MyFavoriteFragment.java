/*
 * Shows a pull-to-refresh list of WikiHomeEntity items loaded for the session token. onCreateView
 * inflates the layout, hands it to the base class with setRootView, wires the list and loading
 * panel in initViews, and then setupContent attaches a FavoriteAdapter and starts the first load.
 * loadData asks WikiController for data; its callback turns a successful ResultEntity into its
 * message text, and onLoadResult parses that, refills the adapter and ends the refresh, showing
 * the empty tips when no rows remain. A pull refresh repeats the load only while the network is
 * available.
 */
package com.belsatra.weixiao21325.view.fragment;

import android.os.Bundle;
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
import com.belsatra.weixiao21325.view.adapter.FavoriteAdapter;
import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyFavoriteFragment extends BaseFragment implements XListView.XListViewListener {
	/**
	 * One shared instance handed out by getInstance; KnowledgePagerAdapter reuses it for its
	 * favourites tab.
	 */
	private static MyFavoriteFragment instance;
	public RelativeLayout loadingLayout;
	private XListView listView;
	private FavoriteAdapter adapter;
	/**
	 * Starts empty and is replaced wholesale by each successful load.
	 */
	private List<WikiHomeEntity> favorites = new ArrayList<WikiHomeEntity>();
	private WikiController controller;
	/**
	 * Shadows the base class's private root view; setRootView copies it there so the base helpers
	 * see the same view.
	 */
	private View rootView;

	public MyFavoriteFragment() {
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static MyFavoriteFragment getInstance() {
		if (instance == null) {
			instance = new MyFavoriteFragment();
		}
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		controller = WikiController.getInstance();
		// Logs statistics event 6005 on each onCreate.
		StatisticsManager.getInstance().logEvent(6005);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_my_favorite, container, false);
		// Must come before initViews and setupContent, because the tips shown by stopRefreshing go
		// through the base class's stored view.
		setRootView(rootView);
		initViews(rootView);
		setupContent();
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected void initViews(View rootView) {
		listView = (XListView) rootView.findViewById(R.id.lv_konw_my_fav);
		// Only pull-down refresh is on; paging is off, so onLoadMore has nothing to do.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		loadingLayout = (RelativeLayout) rootView.findViewById(R.id.rl_loading);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	protected void setupContent() {
		adapter = new FavoriteAdapter(getActivity(), this);
		listView.setAdapter(adapter);
		// The loading panel is shown after the load is started; onLoadResult hides it again.
		loadData();
		showLoading();
	}

	private void stopRefreshing() {
		listView.stopRefresh();

		// The refresh time is shown in month-day hour:minute form using the default locale.
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
		Date date = new Date();
		String dateStr = sdf.format(date);

		listView.setRefreshTime(dateStr);
		// The empty tips appear when there is no adapter or it has no rows, so an empty list from
		// the server shows them too.
		if (adapter != null && adapter.getCount() != 0) {
			hideTips(rootView);
		} else {
			showTips(rootView, getString(R.string.tips_wiki_favorite));
		}
	}

	public void showLoading() {
		// Null-safe and changes visibility only when it differs, so repeated calls do nothing
		// extra.
		if (loadingLayout != null && loadingLayout.getVisibility() != View.VISIBLE) {
			loadingLayout.setVisibility(View.VISIBLE);
		}
	}

	public void hideLoading() {
		if (loadingLayout != null && loadingLayout.getVisibility() != View.GONE) {
			loadingLayout.setVisibility(View.GONE);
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

	private void loadData() {
		controller.loadWikiByToken(UserSession.getInstance().getToken(), new ResultCallback() {
			@Override
			public void onCallback(Object data) {
				// Only a ResultEntity whose result flag is true passes its message on; any other
				// value, including null, becomes null, which keeps the current list.
				onLoadResult(data instanceof ResultEntity && ((ResultEntity) data).result ? ((ResultEntity) data).message : null);
			}
		});
	}

	/**
	 * Fills the list from the server's JSON text (null when the load failed, which keeps the list),
	 * then hides the loading panel and ends the refresh.
	 */
	public void onLoadResult(String result) {
		if (result != null) {
			// Parses the JSON array text into WikiHomeEntity objects, with a Gson TypeToken
			// supplying the generic list type.
			favorites = JsonUtils.fromJson(result, new TypeToken<List<WikiHomeEntity>>() {
			}.getType());
			adapter.setData(favorites);
		}
		// Runs for failed loads too, so the loading panel and the pull header are cleared after
		// every reply.
		hideLoading();
		stopRefreshing();
	}

}
