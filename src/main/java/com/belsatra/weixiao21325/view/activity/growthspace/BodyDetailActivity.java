/*
 * Shows one body record above its comments and lets the user reply. onCreate reads cid, number and
 * pid from the intent, with 0 when any is absent. It then builds the header and reply panel in
 * initViews, registers for ACTION_EDIT_OK and calls loadDetail. showDetail reads the detail field,
 * so detail must be set before it runs. onDestroy unregisters the receiver and releases the reply
 * panel, which together undo what onCreate set up.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.GrowthController;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.utils.AppUtils;
import com.belsatra.weixiao21325.controller.utils.DateUtils;
import com.belsatra.weixiao21325.model.jentity.BodyDetailEntity;
import com.belsatra.weixiao21325.model.jentity.SpaceReplyEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.adapter.CommentListAdapter;
import com.belsatra.weixiao21325.view.customview.DialogUtils;
import com.belsatra.weixiao21325.view.customview.SendView;

import java.util.ArrayList;

/**
 * One body record of a child (date, height, weight, eyesight) with the comments under it and a
 * reply box; the family can edit the record. Extras "cid", "number" and "pid" (the record).
 * Reloads after the record is edited.
 */
public class BodyDetailActivity extends BaseActivity {

	/** The SendView type of comments under a body record (7 is an exam, 9 a physical test). */
	static final int REPLY_TYPE = 8;

	/**
	 * Package-private, unlike number and pid, so other classes in the package can read it.
	 */
	long classId;
	private long number;
	private long pid;

	RelativeLayout loadingView;
	ListView listView;
	SendView replyPanel;
	Dialog progressDialog;
	CommentListAdapter replyAdapter;
	/**
	 * The adapter receives this very list in initViews; it is public, so other code can add
	 * replies to what the list shows.
	 */
	public ArrayList<SpaceReplyEntity> replies = new ArrayList<SpaceReplyEntity>();

	private TextView dateText;
	private TextView heightText;
	private TextView weightText;
	private TextView leftEyeText;
	private TextView rightEyeText;

	private GrowthController growthController;
	BodyDetailEntity detail;

	private BroadcastReceiver editReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_body_detail);
		// Only when SessionUtils.isParentOrNone is true does the title bar get the "编辑" button;
		// otherwise it shows the title alone.
		if (SessionUtils.isParentOrNone()) {
			updateSubTitleTextBar("身体详情", "编辑", new BodyDetailEditClickListener(this));
		} else {
			updateSubTitleBar("身体详情", -1, null);
		}

		classId = getIntent().getLongExtra("cid", 0);
		number = getIntent().getLongExtra("number", 0);
		pid = getIntent().getLongExtra("pid", 0);
		// One controller serves the first load and every reload after an edit.
		growthController = new GrowthController();

		// initViews must run before loadDetail, because loadDetail shows loadingView. The receiver
		// is registered before the first load, so an edit finished during that load still causes a
		// reload.
		initViews();
		registerEditReceiver();
		loadDetail();
	}

	private void initViews() {
		loadingView = (RelativeLayout) findViewById(R.id.rl_loading);
		listView = (ListView) findViewById(R.id.lv_list);

		// The record sits in a list header so that it scrolls together with the comments.
		View header = LayoutInflater.from(this).inflate(R.layout.item_body_list, null);
		dateText = (TextView) header.findViewById(R.id.tv_body_date);
		heightText = (TextView) header.findViewById(R.id.tv_height);
		weightText = (TextView) header.findViewById(R.id.tv_weight);
		leftEyeText = (TextView) header.findViewById(R.id.tv_left_eye);
		rightEyeText = (TextView) header.findViewById(R.id.tv_right_eye);
		// The header is added before setAdapter further down, because older Android versions
		// reject a header added after the adapter is set.
		listView.addHeaderView(header);

		progressDialog = DialogUtils.createLoadingDialog(this);
		replyPanel = (SendView) findViewById(R.id.send_view);
		replyPanel.setVisibility(View.VISIBLE);
		// The record's pid goes to the panel both here and in init; number is assigned directly
		// before init runs.
		replyPanel.setFid(pid);
		replyPanel.number = number;
		replyPanel.setCallBack(new BodyDetailReplyCallback(this));
		replyPanel.init(this, classId, pid, progressDialog, REPLY_TYPE);
		replyPanel.setIconForCircle();
		replyPanel.setCircleDetail(true);
		replyPanel.hideInput();

		// The adapter holds the replies list itself, so anything added to replies appears once the
		// adapter is notified.
		replyAdapter = new CommentListAdapter(this, null, replyPanel, replies);
		replyAdapter.setTextColorRes(R.color.text_growth_body);
		listView.setAdapter(replyAdapter);
		listView.setOnTouchListener(new BodyDetailTouchListener(this));
		AppUtils.addKeyboardLayoutListener(findViewById(R.id.ll_bg_all), this, new BodyDetailPanelListener(this));
	}

	private void loadDetail() {
		// Shown on the first load and on every reload caused by an edit broadcast.
		loadingView.setVisibility(View.VISIBLE);
		growthController.getBodyDetail(classId, pid, number, new BodyDetailLoadCallback(this));
	}

	final void showDetail() {
		// dateline is multiplied by 1000L, which treats it as seconds and makes the product a
		// long; for example, 1500000000 becomes 1500000000000.
		dateText.setText("记录时间：" + DateUtils.formatDate(detail.dateline * 1000L));
		heightText.setText("身高：" + detail.height + "cm");
		weightText.setText("体重：" + detail.weight + "kg");
		leftEyeText.setText("左眼视力：" + orDash(detail.vision.left));
		rightEyeText.setText("右眼视力：" + orDash(detail.vision.right));
		// Replies written here are part of the fresh comments now.
		replies.clear();
		replyAdapter.setComments(detail.comments);
	}

	/** An eye left out of the record shows as "--". */
	private static String orDash(String value) {
		// Both null and "" become "--"; a blank such as " " is not empty, so it is shown as it is.
		return value == null || value.length() == 0 ? "--" : value;
	}

	private void registerEditReceiver() {
		editReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				loadDetail();
			}
		};
		// LocalBroadcastManager delivers only broadcasts sent inside this app's process.
		LocalBroadcastManager.getInstance(this).registerReceiver(editReceiver, new IntentFilter("ACTION_EDIT_OK"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This unregistration pairs with registerEditReceiver; without it the receiver would
		// outlive the activity and reload a destroyed screen.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(editReceiver);
		replyPanel.release();
	}
}
