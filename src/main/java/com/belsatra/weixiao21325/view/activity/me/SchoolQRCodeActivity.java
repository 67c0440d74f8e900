package com.belsatra.weixiao21325.view.activity.me;

import android.os.Bundle;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.controller.feature.NoticeService;
import com.belsatra.weixiao21325.model.settings.UserSession;

/**
 * The school's QR code entry of the Me menu: shown and saved as MyQRCodeActivity does the user's.
 */
public class SchoolQRCodeActivity extends MyQRCodeActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, so this title and save button replace whatever the bar
		// showed.
		updateSubTitleTextBar("学校二维码", " 保存 ", new SaveQrClickListener(this));
	}

	@Override
	void loadQrCode() {
		// Same callback as the user's own code, asking for the "school" detail of the current uid.
		NoticeService.getInstance().loadDetail(UserSession.getInstance().getUid(), "school", new LoadQrCallback(this));
	}

	@Override
	String qrFileName() {
		// The uid is in the name: uid 42 gives APP_ID + "_school_qrcode_42.png".
		return AppConfig.APP_ID + "_school_qrcode_" + UserSession.getInstance().getUid() + ".png";
	}
}
