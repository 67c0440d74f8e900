/*
 * Builds the two pages of a fragment pager, each a BodyChartFragment whose arguments hold the
 * class id under cid, the number, and chartType 1 for page 0 or 2 for any other position. The
 * fragment most recently created for each page is kept, so refreshCharts can call releaseInstance
 * on whichever exists.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belsatra.weixiao21325.view.activity.growthspace.BodyChartFragment;

public class GrowthSpacePagerAdapter extends FragmentPagerAdapter {
	private long classId;
	private long number;
	/**
	 * Set only in getItem, which the base class calls only when it has no fragment for that page,
	 * so either may still be null.
	 */
	BodyChartFragment firstFragment = null;
	BodyChartFragment secondFragment = null;
	

	public GrowthSpacePagerAdapter(FragmentManager fm, long classId, long number) {
		super(fm);
		this.classId = classId;
		this.number = number;

	}

	@Override
	public Fragment getItem(int position) {
		BodyChartFragment fragment = null;
		Bundle bundle = new Bundle();
		bundle.putLong("cid", classId);
		bundle.putLong("number", number);
		if (position == 0 ) {
			firstFragment = BodyChartFragment.newInstance();
			bundle.putInt("chartType", 1);
			firstFragment.setArguments(bundle);
			fragment = firstFragment;
		} else  {
			secondFragment = BodyChartFragment.newInstance();
			bundle.putInt("chartType", 2);
			secondFragment.setArguments(bundle);
			fragment = secondFragment;
		}

		return fragment;
	}

	@Override
	public int getCount() {
		return 2;
	}
	
	public void refreshCharts() {
		if (firstFragment != null) {
			firstFragment.releaseInstance();
		}
		if (secondFragment != null) {
			secondFragment.releaseInstance();
		}
	}
}
