/*
 * Pull-to-refresh listener for the class list's XListView: a refresh calls loadClassList(true),
 * and a load-more request is ignored.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

class ListRefreshListener2
implements XListView.XListViewListener
{
	final ClassListFragment listFragment;

	ListRefreshListener2(ClassListFragment listFragment)
	{
		this.listFragment = listFragment;
	}

	@Override
	public void onRefresh()
	{
		listFragment.loadClassList(true);
	}

	@Override
	public void onLoadMore()
	{}
}
