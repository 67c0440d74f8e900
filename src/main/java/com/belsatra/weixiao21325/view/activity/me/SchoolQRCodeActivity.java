package com.belsatra.weixiao21325.view.activity.me;

import android.os.Bundle;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

/**
 * The school's QR code entry of the Me menu.
 */
public class SchoolQRCodeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sub_title_bar);
		updateSubTitleBar("学校二维码", -1, null);
	}
}
