/*
 * Serves both settings screens with one listener. The constructor used decides which activity
 * field is set, and the other stays null. Each tap looks up the row's text in that activity's
 * settingItems and compares it to fixed labels. A label not matched does nothing, so renaming an
 * entry in the string arrays leaves its row without an action.
 */
package com.belsatra.weixiao21325.view.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.CacheCleaner;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.settings.SessionStore;
import com.belsatra.weixiao21325.view.activity.login.GetPasswordActivity;

/**
 * Rows of the system settings (R.array.setting_list_system) and of the account and privacy
 * settings (R.array.setting_list_privacy / _edu), dispatched by their label. Feedback, update
 * check and inviting friends have no screen in this app and say so.
 */
class SettingItemClickListener implements AdapterView.OnItemClickListener {

	final SystemSettingActivity systemActivity;

	final PrivacySettingActivity privacyActivity;

	SettingItemClickListener(SystemSettingActivity activity) {
		this.systemActivity = activity;
		this.privacyActivity = null;
	}

	SettingItemClickListener(PrivacySettingActivity activity) {
		this.systemActivity = null;
		this.privacyActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Exactly one of the two activities is non-null, so this check picks the screen the
		// listener was built for.
		if (systemActivity != null) {
			onSystemItem(systemActivity.settingItems[position]);
		} else {
			onPrivacyItem(privacyActivity.settingItems[position]);
		}
	}

	private void onSystemItem(String text) {
		if ("通知栏提醒".equals(text)) {
			// Writes the inverse of the stored flag, then redraws the list so the row shows the
			// new value.
			SessionStore.getInstance().setNotifyEnabled(!SessionStore.getInstance().isNotifyEnabled());
			systemActivity.adapter.notifyDataSetChanged();
		} else if ("清除缓存".equals(text)) {
			CacheCleaner.getInstance().clearMemory();
			CacheCleaner.getInstance().clearDisk();
			CacheCleaner.getInstance().clearAttachments();
			ToastUtils.showToast("缓存已清除");
			// startCacheLoad is called only after the memory, disk and attachment clears have all
			// run.
			systemActivity.startCacheLoad();
		} else if ("关于我们".equals(text)) {
			open(systemActivity, new Intent(systemActivity, AboutActivity.class));
		} else if ("意见反馈".equals(text) || "检查更新".equals(text) || "邀请好友".equals(text)) {
			ToastUtils.showToast(R.string.please_wait, false);
		}
	}

	private void onPrivacyItem(String text) {
		if ("修改密码".equals(text)) {
			open(privacyActivity, new Intent(privacyActivity, GetPasswordActivity.class));
		} else if ("隐私设置".equals(text)) {
			open(privacyActivity, new Intent(privacyActivity, MyPrivacySettingActivity.class));
		} else if ("退出学校".equals(text) || "退出单位".equals(text)) {
			privacyActivity.showQuitSchoolDialog();
		}
	}

	/**
	 * Every screen opened from these rows uses request code 0.
	 */
	private static void open(Activity activity, Intent intent) {
		activity.startActivityForResult(intent, 0);
	}
}
