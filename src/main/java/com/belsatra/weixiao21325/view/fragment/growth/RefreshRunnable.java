/*
 * Records statistics event 8001, binds the fragment's views, then sends message 1 to the
 * fragment's handler5.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import com.belsatra.weixiao21325.analytics.StatisticsManager;

class RefreshRunnable
	implements Runnable
{
	final ClassListFragment listFragment;

	RefreshRunnable(ClassListFragment listFragment)
	{
		this.listFragment = listFragment;
	}

	@Override
	public void run()
	{
		StatisticsManager.getInstance().recordEvent(8001);
		listFragment.bindViews();
		listFragment.handler5.sendEmptyMessage(1);
	}
}
