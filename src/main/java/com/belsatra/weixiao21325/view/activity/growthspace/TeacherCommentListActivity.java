/*
 * Shows the teacher evaluations for one student in one class, plus a bottom button. The button's
 * text, colour and visibility depend on the loaded data and on whether the user is a parent.
 * loadData shows the loading layout and calls fetchCommentList with a
 * TeacherCommentListDataCallback; showResult then reads listEntity, fills the adapter and
 * refreshes the button. The list reloads when a child activity started with request code 0 returns
 * RESULT_OK, and when the local ACTION_GROWTH_FRAGMENT_DATA_CHANGE broadcast arrives. The receiver
 * for that broadcast is registered in initViews and removed in onDestroy.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.GrowthController;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.model.jentity.TeacherCommentListSeeEntity;
import com.belsatra.weixiao21325.view.adapter.TeacherCommentAdapter2;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.activity.other.VIPWebViewActivity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

public class TeacherCommentListActivity extends BaseActivity {

	long					classId;
	long					studentNumberId;
	/**
	 * Read from the "id" extra; any nonzero value hides the invite button.
	 */
	long					commentId;

	private GrowthController commentController;

	private BroadcastReceiver dataChangeReceiver = null;

	private TeacherCommentAdapter2 adapter;

	private ListView commentListView;

	RelativeLayout			loadingLayout;

	TextView				inviteButton;

	/**
	 * Stays null until data arrives; showResult treats null as a load failure.
	 */
	TeacherCommentListSeeEntity listEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initData();
		initViews();

		setupInviteButton();
		loadData();
	}

	private void initData() {
		Intent intent = getIntent();
		classId = intent.getLongExtra("cid", 0);
		studentNumberId = intent.getLongExtra("studentNumberId", 0);
		commentId = intent.getLongExtra("id", 0);
		commentController = new GrowthController();
	}

	private void initViews() {
		setContentView(R.layout.activity_teacher_comment_list);
		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
		commentListView = (ListView) findViewById(R.id.lv_list);
		inviteButton = (TextView) findViewById(R.id.tv_invite);

		adapter = new TeacherCommentAdapter2(this);
		commentListView.setAdapter(adapter);
		this.setTipsIcon(R.drawable.icon_not_have_comment);
		setTipsTextColor(R.color.text_note_color_v3);
		// Registered during view setup, so a broadcast sent at any point while this activity lives
		// triggers loadData.
		registerDataReceiver();
	}

	private void setupInviteButton() {
		this.updateSubTitleBar("教师评价", -1, null);

		if (SessionUtils.isParent()) {
			inviteButton.setText("邀请教师评价");
		} else {
			inviteButton.setText("给评价");
		}
		inviteButton.setOnClickListener(new TeacherCommentListAddListener(this));
	}

	/**
	 * Picks the dialog text from listEntity.vip: 0 gives one message and button label, 3 or 4
	 * another, and any other value leaves both content and leftText null. It reads listEntity, so
	 * data must already be loaded.
	 */
	final void showVipDialog() {
		String content = null;
		String leftText = null;
		if (listEntity.vip == 0) {
			content = "您还未开通VIP,暂不能邀请教师评价哦。" + "\n" + "立即开通成长VIP,体验更多特权";
			leftText = "立即开通";
		} else if (listEntity.vip == 3 || listEntity.vip == 4) {
			content = "您的VIP已到期,暂不能邀请教师评价哦。";
			leftText = "立即续费";
		}
		Dialog dialog = DialogUtils.createMessageDialog(this, content, leftText, "容我想想",
				new TeacherCommentListDeleteListener(this));
		dialog.show();
	}

	public void openPayPage() {
		Intent intent = new Intent(this, VIPWebViewActivity.class);
		// The base address depends on AppConfig.isTestEnv.
		String address = AppConfig.isTestEnv ? "https://test.school.example/open/index.php/WebView/Pay/k12Pay?"
				: "http://www.school.example/open/index.php/WebView/Pay/k12Pay?";
		// cid and the student id come from UserSession, not from this activity's classId and
		// studentNumberId.
		String url = address + AppConfig.getCommonParams()
				+ "&cid=" + UserSession.getInstance().getClassId()
				+ "&student_number_id=" + UserSession.getInstance().getStudentNumberId();
		intent.putExtra("url", url);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0 results trigger a reload; TeacherCommentActivity sets RESULT_OK
		// after a successful send.
		if (resultCode == Activity.RESULT_OK && requestCode == 0) {
			loadData();
		}
	}

	private void loadData() {
		loadingLayout.setVisibility(View.VISIBLE);
		commentController.fetchCommentList(studentNumberId, classId, commentId, new TeacherCommentListDataCallback(this));
	}

	/**
	 * A null listEntity shows the error tips and hides the button. A non-null entity with no
	 * evaluations shows the empty tips. Both non-null cases refresh the button.
	 */
	final void showResult() {
		if (listEntity != null) {
			if (listEntity.evaluation == null || listEntity.evaluation.size() <= 0) {
				showTipsView("暂无评价");
			} else {
				adapter.setEntries(listEntity.evaluation);
				adapter.notifyDataSetChanged();
				hideTipsView();
			}
			updateInviteButton();
		} else {
			showTipsView(getString(R.string.network_or_server_error));
			inviteButton.setVisibility(View.GONE);
		}
	}

	/**
	 * The button can show only when commentId is 0. Parents always see it with the remaining
	 * count: it is blue for vip 1 or 2 with a nonzero number (vip 1, number 3 shows "3"), and
	 * greyed otherwise (vip 1 with number 0, or vip 0). Other users need status 1: now_evaluation
	 * shows one label, vip 1 or 2 another, and anything else hides the button. Only the background
	 * changes; the click listener stays set.
	 */
	private void updateInviteButton() {
		if (commentId == 0) {
			if (SessionUtils.isParent()) {
				if (listEntity.vip == 2 || listEntity.vip == 1) {
					if (listEntity.number == 0) {
						inviteButton.setBackgroundResource(R.color.bg_can_not_click);
						inviteButton.setVisibility(View.VISIBLE);
						inviteButton.setText("邀请教师评价(当月剩余" + listEntity.number + "次)");
					} else {
						inviteButton.setBackgroundResource(R.color.bg_growth_space_blue);
						inviteButton.setVisibility(View.VISIBLE);
						inviteButton.setText("邀请教师评价(当月剩余" + listEntity.number + "次)");
					}
				} else {
					inviteButton.setBackgroundResource(R.color.bg_can_not_click);
					inviteButton.setVisibility(View.VISIBLE);
					inviteButton.setText("邀请教师评价(当月剩余" + listEntity.number + "次)");
				}
			} else if (listEntity.status == 1) {
				if (listEntity.now_evaluation) {
					inviteButton.setBackgroundResource(R.color.bg_growth_space_blue);
					inviteButton.setVisibility(View.VISIBLE);
					inviteButton.setText("立即评价");
				} else if (listEntity.vip == 2 || listEntity.vip == 1) {
					inviteButton.setBackgroundResource(R.color.bg_growth_space_blue);
					inviteButton.setVisibility(View.VISIBLE);
					inviteButton.setText("给评价");
				} else {
					inviteButton.setVisibility(View.GONE);
				}
			} else {
				inviteButton.setVisibility(View.GONE);
			}
		} else {
			inviteButton.setVisibility(View.GONE);
		}
	}

	private class DataChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Rechecks the action even though the filter admits only this one.
			if (intent != null && "ACTION_GROWTH_FRAGMENT_DATA_CHANGE".equals(intent.getAction())) {
				loadData();
			}
		}

	}

	private void registerDataReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_GROWTH_FRAGMENT_DATA_CHANGE");
		dataChangeReceiver = new DataChangeReceiver();
		LocalBroadcastManager.getInstance(this).registerReceiver(dataChangeReceiver, intentFilter);
	}

	private void unregisterDataReceiver() {
		// Guards against the receiver never having been created.
		if (dataChangeReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(dataChangeReceiver);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		commentController = null;
		unregisterDataReceiver();
	}

}
