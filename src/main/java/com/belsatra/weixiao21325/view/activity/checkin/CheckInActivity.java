package com.belsatra.weixiao21325.view.activity.checkin;

import android.os.Bundle;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

/**
 * The attendance (check-in) module. The tab constants say where it was opened from; currentTab
 * keeps the last one for the screens opened next.
 */
public class CheckInActivity extends BaseActivity {

	public static final int TAB_CHECK_IN = 0;
	public static final int CLASS_TAB = 1;

	public static int currentTab = TAB_CHECK_IN;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sub_title_bar);
		updateSubTitleBar(getIntent().getStringExtra("title"), -1, null);
	}
}
