package com.belsatra.weixiao21325.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsatra.weixiao21325.R;

/**
 * "知识库" page of the knowledge pager: its title bar, titled with the page title the pager passes
 * as the "arg" argument.
 */
public class KnowledgeBaseFragment extends BaseFragment {
	private static KnowledgeBaseFragment instance;

	public static KnowledgeBaseFragment getInstance() {
		if (instance == null) {
			instance = new KnowledgeBaseFragment();
		}
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_plain, container, false);
		setRootView(rootView);
		initViews(rootView);
		return rootView;
	}

	@Override
	protected void initViews(View rootView) {
		setupTitleBar(rootView, getArguments() != null ? getArguments().getString("arg") : null, -1, null);
		setLeftVisibility(rootView, View.INVISIBLE);
	}

	@Override
	protected void setupContent() {
	}
}
