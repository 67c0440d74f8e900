/*
 * Shows one physical-test report for a student. The header holds the title, score, update time,
 * grade or level, advice and a grid of per-item scores; below it come a comment list and a send
 * bar for replies. initViews reads the class, report and student ids from the intent, clears
 * related red dots and wires up the SendView and CommentListAdapter. loadData then asks
 * GrowthController for the report through a callback bound to this activity. showData and the
 * dialogs all work from the shared physicalEntity field.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.analytics.StatisticsManager;
import com.belsatra.weixiao21325.controller.feature.GridViewHelper;
import com.belsatra.weixiao21325.controller.feature.GrowthController;
import com.belsatra.weixiao21325.controller.feature.NewsReadController;
import com.belsatra.weixiao21325.controller.feature.RedDotManager;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.utils.AppUtils;
import com.belsatra.weixiao21325.controller.utils.DateUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.PhysicalEntity;
import com.belsatra.weixiao21325.model.jentity.SpaceReplyEntity;
import com.belsatra.weixiao21325.view.adapter.BodyGridAdapter;
import com.belsatra.weixiao21325.view.adapter.CommentListAdapter;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;
import com.belsatra.weixiao21325.view.customview.SendView;

import java.util.ArrayList;

public class PhysicalDetailActivity extends BaseActivity {
	private long classId;
	private long physicalId;
	private long studentNumber;
	private TextView titleView;
	private TextView scoreView;
	private TextView dateView;
	private TextView gradeRankView;
	private TextView adviceView;
	private GridView scoresGrid;
	private BodyGridAdapter scoresAdapter;

	RelativeLayout loadingLayout;
	PhysicalEntity physicalEntity;

	private GrowthController controller;

	ListView listView;
	CommentListAdapter adapter;
	SendView sendView;
	Dialog sendDialog;

	private NewsReadController replyController;

	public ArrayList<SpaceReplyEntity> replies = new ArrayList<SpaceReplyEntity>();
	private LinearLayout bgLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();
		loadData();
		StatisticsManager.getInstance().logEvent(23023);
		AppUtils.registerTouchListener(bgLayout, this, new PhysicalDetailBgTouchListener(this));
	}

	private void initViews() {
		setContentView(R.layout.activity_physical_detail);
		bgLayout = (LinearLayout)findViewById(R.id.ll_bg_all);
		updateSubTitleTextBar("体测报告详情", "标准", rightBtnListener);
		// School staff get no right-hand "standard" button.
		if (SessionUtils.isSchoolStaff()) {
			setRightTitleBarBtnVisable(View.GONE);
		}
		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);

		classId = getIntent().getLongExtra("cid", 0);
		physicalId = getIntent().getLongExtra("pid", 0);
		studentNumber = getIntent().getLongExtra("number", 0);

		long mainId = getIntent().getLongExtra("mid", 0);
		// The "mid" extra is optional, and its red dot is cleared only when a positive id was
		// passed. The fixed id below is cleared for this report every time.
		if (mainId > 0) {
			RedDotManager.getInstance().markSpaceReadUpTo(mainId, classId, physicalId);
		}
		RedDotManager.getInstance().markSpaceReadUpTo(10005, classId, physicalId);

		controller = new GrowthController();
		replyController = new NewsReadController();
		replyController.init(studentNumber, physicalId);
		listView = (ListView) findViewById(R.id.lv_list);
		View v = initHeaderView();
		// The header is added before setAdapter because older ListView releases reject
		// addHeaderView once an adapter is set.
		listView.addHeaderView(v);

		// 底部评论区域
		sendDialog = DialogUtils.createLoadingDialog(this);
		sendView = (SendView) findViewById(R.id.send_view);
		sendView.setVisibility(View.VISIBLE);
		sendView.setFid(physicalId);
		sendView.ownerId = studentNumber; // 此处传入的是报告的主人ID
		sendView.setCallBack(sendCallback);
		sendView.init(this, classId, physicalId, sendDialog, 9);
		sendView.setIconForCircle();
		sendView.setCircleDetail(true);
		sendView.hideInput();

		// The adapter receives the SendView configured above and the activity's replies list. The
		// comments themselves arrive later, through setComments in showData.
		adapter = new CommentListAdapter(this, null, sendView, replies);
		adapter.setTextColorRes(R.color.text_growth_body);
		listView.setAdapter(adapter);

		listView.setOnTouchListener(new PhysicalDetailListTouchListener(this));
	}

	private ResultCallback sendCallback = new PhysicalSendCallback(this);

	private View initHeaderView() {
		View v = LayoutInflater.from(this).inflate(
				R.layout.header_physical_detail, null);
		titleView = (TextView) v.findViewById(R.id.tv_title);
		scoreView = (TextView) v.findViewById(R.id.tv_score);
		dateView = (TextView) v.findViewById(R.id.tv_date);
		gradeRankView = (TextView) v.findViewById(R.id.tv_grade_rank);
		adviceView = (TextView) v.findViewById(R.id.tv_advice);
		scoresGrid = (GridView) v.findViewById(R.id.gv_scores);
		scoresAdapter = new BodyGridAdapter(this);
		scoresGrid.setAdapter(scoresAdapter);
		return v;
	}

	private View.OnClickListener rightBtnListener = new PhysicalStandardClickListener(this);

	private void loadData() {
		controller.getPhysicalDetail(classId, physicalId, studentNumber, new PhysicalDetailCallback(this));
	}

	/**
	 * Reads physicalEntity.error, so it is meant to run after a response has been stored. Back
	 * presses and outside taps cannot dismiss the dialog, which leaves its button listener as the
	 * only way out.
	 */
	final void showErrorDialog() {
		Dialog dialog = DialogUtils.createMessageDialog(this,
				physicalEntity.error, "确定", null,
				new PhysicalErrorDialogListener(this));
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	private void showOverdueDialog() {
		Dialog dialog = DialogUtils.createMessageDialog(this, getResources()
				.getString(R.string.space_overdue), "确定", null,
				new PhysicalOverdueDialogListener(this));
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	final void showData() {
		// A missing entity or an empty course list counts as no data. The tip is shown, the
		// right-hand text button is hidden and nothing else is filled in.
		if (physicalEntity == null || physicalEntity.courses == null
				|| physicalEntity.courses.size() == 0) {
			showTipsView("暂无相关数据");
			setRightTextTitleBarBtnVisable(View.GONE);
			return;
		}

		hideTipsView();

		titleView.setText(physicalEntity.title);
		scoreView.setText(physicalEntity.score);
		dateView.setText("更新时间："
				+ DateUtils.formatDateTime(physicalEntity.dateline * 1000L));

		// rule decides what the rank cell shows. Rule 1 uses the numeric grade, with 0 or below
		// shown as a dash, so grade 3 shows "3" and grade 0 shows "——". Rule 2 uses the level
		// text, with an empty level shown as a dash. Any other rule shows a dash.
		if (physicalEntity.rule.rule == 1) {
			if (physicalEntity.rank.grade <= 0) {
				gradeRankView.setText("——");
			} else {
				gradeRankView.setText(String.valueOf(physicalEntity.rank.grade));
			}
		} else if (physicalEntity.rule.rule == 2) {
			if (TextUtils.isEmpty(physicalEntity.rank.level)) {
				gradeRankView.setText("——");
			} else {
				gradeRankView.setText(physicalEntity.rank.level);
			}
		} else {
			gradeRankView.setText("——");
		}
		gradeRankView.setTextColor(getResources().getColor(
				R.color.text_growth_body));
		adviceView.setText(physicalEntity.advice);

		scoresAdapter.setScores(physicalEntity.courses);
		// The grid sits inside a list header, so its height is recomputed after the new scores are
		// set.
		GridViewHelper.setGridViewHeight(scoresGrid);
		scoresAdapter.notifyDataSetChanged();

		adapter.setComments(physicalEntity.comments);

		// For parent or no-role sessions, a report whose status is neither 1 nor 2 brings up the
		// overdue dialog after the data has been shown.
		if (SessionUtils.isParentOrNone()) {
			if (physicalEntity.status != 1 && physicalEntity.status != 2) {
				showOverdueDialog();
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		controller = null;
		replyController = null;
		if (sendView != null) {
			sendView.release();
		}
	}
}
