/*
 * Builds the tab strip at runtime from the adapter: one TextView per page, using the adapter's
 * title and its icon drawn above the text. Each tab takes an equal share of the row's width.
 * Tapping a tab only sets the pager's current item.
 */
package com.belsatra.weixiao21325.view.activity.wiki;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.view.activity.BaseFragmentActivity;
import com.belsatra.weixiao21325.view.fragment.KnowledgePagerAdapter;

/**
 * The knowledge library's four pages (KnowledgePagerAdapter) under a strip of tabs, each the page's
 * icon and title; a tab opens its page.
 */
public class KnowledgePagerActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_knowledge_pager);
		final ViewPager pager = (ViewPager) findViewById(R.id.pager);
		KnowledgePagerAdapter adapter = new KnowledgePagerAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		LinearLayout tabs = (LinearLayout) findViewById(R.id.ll_tabs);
		for (int i = 0; i < adapter.getCount(); i++) {
			// Copied into a final local so each click listener captures its own page index.
			final int page = i;
			TextView tab = new TextView(this);
			tab.setGravity(Gravity.CENTER);
			tab.setText(adapter.getPageTitle(i));
			// Only the top drawable slot is filled, putting the icon above the title.
			tab.setCompoundDrawablesWithIntrinsicBounds(0, adapter.getPageIconId(i), 0, 0);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(page);
				}
			});
			// Width 0 with weight 1 splits the row equally, so with four pages each tab takes a
			// quarter.
			tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
	}
}
