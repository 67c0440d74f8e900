package com.belsatra.weixiao21325.view.activity.wiki;

import android.os.Bundle;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

/**
 * Browsing by region, opened from the school contact list: its title bar and back.
 */
public class WikiRegionsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sub_title_bar);
		updateSubTitleBar("按地区查找", -1, null);
	}
}
