/*
 * Shows the app name, installed version and update state. onCreate sends message 1 to the handler
 * instead of filling the views directly. The fields are written later in updateView, which the
 * handler calls back into.
 */
package com.belsatra.weixiao21325.view.activity.me;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

/**
 * About the app: its name and version, and whether a newer version is out. The view is filled
 * through AboutActivityHandler (message 1).
 */
public class AboutActivity extends BaseActivity {

	/**
	 * Handler is bound to this activity so it can call updateView.
	 */
	private final Handler handler = new AboutActivityHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		updateSubTitleBar("关于我们", -1, null);
		handler.sendEmptyMessage(1);
	}

	final void updateView() {
		// Stays empty if the package lookup fails, in which case the label reads just "版本 ".
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.tv_app_name)).setText(R.string.app_name);
		((TextView) findViewById(R.id.tv_version)).setText("版本 " + version);
		((TextView) findViewById(R.id.tv_new_version)).setText(UserSession.getInstance().hasNewAppVersion() ? "有新版本可用" : "已是最新版本");
	}
}
