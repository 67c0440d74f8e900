/*
 * Whatever result it receives, this callback sets the tips fragment to state 8, shows the loading
 * layout and reloads the class list.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import android.view.View;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;

class EmptyStateCallback
implements ResultCallback
{
	final ClassListFragment listFragment;

	EmptyStateCallback(ClassListFragment listFragment)
	{
		this.listFragment = listFragment;
	}

	@Override
	public void onCallback(Object obj)
	{
		listFragment.tipsFragment.setState(8);
		listFragment.loadingLayout.setVisibility(View.VISIBLE);
		listFragment.loadClassList(true);
	}
}
