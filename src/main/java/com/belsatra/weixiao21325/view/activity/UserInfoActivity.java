package com.belsatra.weixiao21325.view.activity;

import android.os.Bundle;

import com.belsatra.weixiao21325.R;

/**
 * A user's information, opened from a forum thread's author ("userId").
 */
public class UserInfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sub_title_bar);
		updateSubTitleBar("个人资料", -1, null);
	}
}
