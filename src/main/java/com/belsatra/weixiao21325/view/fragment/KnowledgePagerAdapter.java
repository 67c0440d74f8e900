package com.belsatra.weixiao21325.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.view.customview.viewpagerindicator.PageIconProvider;

/**
 *
 * 知识库4个分页
 *
 */
public class KnowledgePagerAdapter extends FragmentStatePagerAdapter implements PageIconProvider {

	/**
	 * 知识库
	 */
	public static final int TAB_KNOWLEDGE = 0;

	/**
	 * 我的订阅
	 */
	public static final int TAB_SUBSCRIBED = 1;

	/**
	 * 订阅的人
	 */
	public static final int TAB_WATCHFUL_PEOPLE = 2;

	/**
	 * 我的收藏
	 */
	public static final int TAB_FAVORITE = 3;

	/**
	 * TITLES and ICONS are matched by index with the TAB_ constants 0 to 3, and getCount relies on
	 * that.
	 */
	private static final String[] TITLES = new String[]{"知识库", "我的订阅", "订阅的人", "我的收藏"};

	private static final int[] ICONS = new int[]{
			R.drawable.sel_konwledge_title_zsk,
			R.drawable.sel_konwledge_title_wddy,
			R.drawable.sel_konwledge_title_gzdr,
			R.drawable.sel_konwledge_title_wdsc
	};

	public KnowledgePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// A position outside 0 to 3 leaves fragment null, which then throws at getArguments.
		Fragment fragment = null;
		switch (position) {
			case TAB_KNOWLEDGE:
				fragment = KnowledgeBaseFragment.getInstance();
				break;
			case TAB_SUBSCRIBED:
				fragment = WikiBookFragment.getInstance();
				break;
			case TAB_WATCHFUL_PEOPLE:
				fragment = WatchfulPeopleFragment.getInstance();
				break;
			case TAB_FAVORITE:
				fragment = MyFavoriteFragment.getInstance();
				break;
			default:
				break;
		}

		// Supply the page title as an argument. The shared instance gets its arguments once and
		// later calls only update them, since setArguments throws once the fragment has been added.
		if (fragment.getArguments() == null) {
			fragment.setArguments(new Bundle());
		}
		fragment.getArguments().putString("arg", TITLES[position]);
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo wraps any position, unlike getItem and getPageIconId, which index directly.
		return TITLES[position % TITLES.length];
	}

	@Override
	public int getCount() {
		return TITLES.length;
	}

	@Override
	public int getPageIconId(int position) {
		return ICONS[position];
	}
}
