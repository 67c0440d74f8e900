/*
 * Builds the child list from the session alone. If a child is bound, one LoginRecordEntity is
 * filled from UserSession and handed to ChildSelectionAdapter; otherwise a tip shows and the right
 * button is hidden. The title bar button flips the adapter between select modes 0 and 1. A
 * finished unbinding arrives as a local broadcast of ChildSelectionAdapter.DELETE_BINDING_ACTION,
 * which the screen listens for from onCreate until onDestroy.
 */
package com.belsatra.weixiao21325.view.activity.me;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.model.jentity.LoginRecordEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.adapter.ChildSelectionAdapter;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

import java.util.ArrayList;

/**
 * The children bound to the parent's account, the current one highlighted; "解绑" switches the
 * rows to unbinding. Extra type: 1 lists children (with their class). Once a child is unbound the
 * session forgets it and the screen closes with RESULT_OK.
 */
public class SelectionOrSwitchingChildrenActivity extends BaseActivity {

	private ChildSelectionAdapter adapter;

	private Dialog loadingDialog;

	private boolean unbindMode;

	/**
	 * On the unbind broadcast, the loading dialog shared with the adapter is closed, the stored
	 * child id, number and name are reset to 0 and empty strings, and RESULT_OK goes back to the
	 * caller.
	 */
	private final BroadcastReceiver unbindReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			loadingDialog.dismiss();
			UserSession.getInstance().setStudentNumberId(0);
			UserSession.getInstance().setStudentNumber("");
			UserSession.getInstance().setStudentName("");
			SelectionOrSwitchingChildrenActivity.this.setResult(RESULT_OK);
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selection_or_switching_children);
		// Without a type extra the list uses type 1.
		int type = getIntent().getIntExtra("type", 1);
		updateSubTitleTextBar("切换子女", "解绑", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleUnbindMode();
			}
		});
		loadingDialog = DialogUtils.createLoadingDialog(this);

		ArrayList<LoginRecordEntity> children = new ArrayList<LoginRecordEntity>();
		UserSession user = UserSession.getInstance();
		// An id of 0 or below means no child is bound, so the list stays empty.
		if (user.getStudentNumberId() > 0) {
			LoginRecordEntity child = new LoginRecordEntity();
			child.student_number_id = user.getStudentNumberId();
			child.student_number = user.getStudentNumber();
			child.student_name = user.getStudentName();
			child.sex = user.getStudentSex();
			child.school_name = AppConfig.schoolName;
			child.class_name = user.getClassName();
			child.subscribe = true;
			children.add(child);
		}
		adapter = new ChildSelectionAdapter(this);
		// The adapter gets the same loading dialog that unbindReceiver later dismisses.
		adapter.setData(children, type, 0, loadingDialog);
		((ListView) findViewById(R.id.lv_children)).setAdapter(adapter);
		if (children.isEmpty()) {
			showTipsView("暂无绑定的子女");
			setRightTextTitleBarBtnVisable(View.INVISIBLE);
		}

		LocalBroadcastManager.getInstance(this).registerReceiver(unbindReceiver,
				new IntentFilter(ChildSelectionAdapter.DELETE_BINDING_ACTION));
	}

	/**
	 * This only flips the adapter's mode and the button label between "解绑" and "完成"; no request is
	 * made here.
	 */
	private void toggleUnbindMode() {
		unbindMode = !unbindMode;
		adapter.setSelectMode(unbindMode ? 1 : 0);
		adapter.notifyDataSetChanged();
		((TextView) findViewById(R.id.sub_title_bar_btn_right)).setText(unbindMode ? "完成" : "解绑");
	}

	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy keeps the receiver from firing on a finished
		// screen.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(unbindReceiver);
		super.onDestroy();
	}
}
