package com.belsatra.weixiao21325.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.WikiController;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.WikiHomeEntity;
import com.belsatra.weixiao21325.view.adapter.WikiBookAdapter;
import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * "知识库" page of the knowledge pager: its title bar, titled with the page title the pager passes
 * as the "arg" argument, over the school's wikis (WikiController.loadWikiList) in the rows of the
 * subscribed books, which a pull reloads.
 */
public class KnowledgeBaseFragment extends BaseFragment implements XListView.XListViewListener {
	private static KnowledgeBaseFragment instance;
	private View rootView;
	private XListView listView;
	private WikiBookAdapter adapter;

	public static KnowledgeBaseFragment getInstance() {
		if (instance == null) {
			instance = new KnowledgeBaseFragment();
		}
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_knowledge_base, container, false);
		setRootView(rootView);
		initViews(rootView);
		setupContent();
		return rootView;
	}

	@Override
	protected void initViews(View rootView) {
		setupTitleBar(rootView, getArguments() != null ? getArguments().getString("arg") : null, -1, null);
		setLeftVisibility(rootView, View.INVISIBLE);
		listView = (XListView) rootView.findViewById(R.id.lv_knowledge);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
	}

	@Override
	protected void setupContent() {
		adapter = new WikiBookAdapter(getActivity(), null);
		listView.setAdapter(adapter);
		onRefresh();
	}

	/** Loads the wikis into the list (a failed load keeps it), then ends the refresh. */
	@Override
	@SuppressWarnings("unchecked")
	public void onRefresh() {
		WikiController.getInstance().loadWikiList(new ResultCallback() {
			@Override
			public void onCallback(Object data) {
				if (getActivity() == null) {
					return;
				}
				if (data instanceof List) {
					adapter.setData((List<WikiHomeEntity>) data);
				}
				listView.stopRefresh();
				listView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date()));
				if (adapter.getCount() != 0) {
					hideTips(rootView);
				} else {
					showTips(rootView, getString(R.string.load_list_empty));
				}
			}
		});
	}

	@Override
	public void onLoadMore() {
	}
}
