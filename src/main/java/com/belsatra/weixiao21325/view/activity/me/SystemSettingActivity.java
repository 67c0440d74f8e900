/*
 * Shows the system settings list and an exit button, and clears the cache directory on a
 * background thread when opened. onCreate logs event 11013 and builds the list from the
 * setting_list_system string array. It then starts the cache thread and registers for feedback
 * changes, which onDestroy unregisters. When clearing finishes, the thread sends message 0 to
 * CacheHandler. Feedback changes, activity results and each resume only redraw the list through
 * notifyDataSetChanged.
 */
package com.belsatra.weixiao21325.view.activity.me;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.analytics.StatisticsManager;
import com.belsatra.weixiao21325.controller.feature.FeedbackManager;
import com.belsatra.weixiao21325.controller.utils.FileUtils;
import com.belsatra.weixiao21325.model.jentity.FeedbackEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.adapter.SettingAdapter;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

public class SystemSettingActivity extends BaseActivity implements FeedbackManager.FeedbackListener {

	/**
	 * Null until initViews fills it from resources.
	 */
	public String[] settingItems = null;
	private AdapterView.OnItemClickListener itemClickListener = new SettingItemClickListener(SystemSettingActivity.this);
	/**
	 * Built with this activity so the worker thread can report completion through it.
	 */
	private Handler handler = new CacheHandler(this);;
	SettingAdapter adapter;
	Dialog quitDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatisticsManager.getInstance().logEvent(11013);
		initViews();
		startCacheLoad();
		FeedbackManager.getInstance().addListener(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		FeedbackManager.getInstance().removeListener(this);
	}
	
	private void initViews() {
		setContentView(R.layout.activity_system_setting);
		ListView listView = (ListView) findViewById(R.id.lv_setting);

		settingItems = getResources().getStringArray(R.array.setting_list_system);
		adapter = new SettingAdapter(settingItems, SystemSettingActivity.this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		findViewById(R.id.btn_exit).setOnClickListener(new ExitClickListener(this));
	}

	/**
	 * Sets the title bar from the title extra, which may be null, then starts a named worker
	 * thread so clearing the cache does not run on the UI thread.
	 */
	final void startCacheLoad() {
		String title = getIntent().getStringExtra("title");
		updateSubTitleBar(title, -1, null);
		new LoadCacheThread("LoadCacheThread").start();
	}
	
	private class LoadCacheThread extends Thread {

		public LoadCacheThread(String threadName) {
			super(threadName);
		}

		@Override
		public void run() {
			// Clears the cache directory, then signals completion with message 0.
			String cacheDir = FileUtils.getCacheDir();
			UserSession.getInstance().clearCache(cacheDir);
			handler.sendEmptyMessage(0);
		}

	}
	
	/**
	 * Builds the quit confirmation once and reuses it; OnQuitListener handles its buttons.
	 */
	final void showQuitDialog() {
		if (quitDialog == null) {
			quitDialog = DialogUtils.createMessageDialog(this, getString(R.string.tip_quit),  getString(R.string.ok),  getString(R.string.cancel), new OnQuitListener(this));
		}
		quitDialog.show();
	}

	@Override
	public void onFeedbackChanged(FeedbackEntity data) {
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the rows on every return to the foreground; the null check skips the call when
		// initViews has not set the adapter.
		if (adapter != null) 
			adapter.notifyDataSetChanged();
	}
	
}
