package com.belsatra.weixiao21325.view.activity.classes;

import android.os.Bundle;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

/**
 * The record of who in the class ("cid") has read a notice ("tid"), opened from the notice page.
 */
public class BrowseRecordAllListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sub_title_bar);
		updateSubTitleBar("浏览记录", -1, null);
	}
}
