/*
 * Shows a child's latest body record and latest physical test score. Tapping one of the listed
 * areas goes to BodyMainClickListener. onCreate reads cid, mid and number from the intent, with 0
 * when any is absent. It then wires the views, registers for ACTION_ADD_OK and ACTION_EDIT_OK, and
 * calls loadBodyMain. showBodyMain reads bodyMain, so bodyMain must be set before it runs. Each
 * broadcast reloads the whole overview, until onDestroy unregisters the receiver.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.GrowthController;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.utils.DateUtils;
import com.belsatra.weixiao21325.model.jentity.BodyMainEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

/**
 * The body overview of a child: the latest body record and physical report, with links to their
 * details, the record history, the growth and class-comparison charts and the form for a new
 * record. Extras: "cid", "mid" (the red-dot module) and optionally "number" (else the child bound
 * to the user). Reloads when a record is added or edited.
 */
public class BodyMainActivity extends BaseActivity {

	/**
	 * These fields are package-private so the click listener and the callback in the same package
	 * can read them.
	 */
	long cid;
	long mid;
	private long number;

	RelativeLayout loadingLayout;
	View tipLayout;
	private TextView bodyDateText;
	private TextView heightText;
	private TextView weightText;
	private TextView leftEyeText;
	private TextView rightEyeText;
	private TextView physicalTitleText;
	private TextView physicalScoreText;
	private TextView physicalDateText;

	GrowthController growthController;
	BodyMainEntity bodyMain;

	private BroadcastReceiver changeReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_body_main);
		updateSubTitleBar("身体", -1, null);

		cid = getIntent().getLongExtra("cid", 0);
		mid = getIntent().getLongExtra("mid", 0);
		number = getIntent().getLongExtra("number", 0);
		growthController = new GrowthController();

		initViews();
		registerChangeReceiver();
		loadBodyMain();
	}

	private void initViews() {
		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
		tipLayout = findViewById(R.id.ll_tip);
		// The tip strip shows only while UserSession's isShowBodyTip is true; ll_tip and iv_know
		// both appear in the clickable list below.
		tipLayout.setVisibility(UserSession.getInstance().isShowBodyTip() ? View.VISIBLE : View.GONE);
		bodyDateText = (TextView) findViewById(R.id.tv_body_date);
		heightText = (TextView) findViewById(R.id.tv_height);
		weightText = (TextView) findViewById(R.id.tv_weight);
		leftEyeText = (TextView) findViewById(R.id.tv_left_eye);
		rightEyeText = (TextView) findViewById(R.id.tv_right_eye);
		physicalTitleText = (TextView) findViewById(R.id.tv_physical_title);
		physicalScoreText = (TextView) findViewById(R.id.tv_physical_score);
		physicalDateText = (TextView) findViewById(R.id.tv_physical_date);

		View.OnClickListener clickListener = new BodyMainClickListener(this);
		// A single listener serves every id, so it has to tell them apart by view id. If an id is
		// missing from the layout, findViewById returns null and setOnClickListener throws.
		int[] clickable = {R.id.ll_bg_body, R.id.ll_body_history, R.id.ll_body_chart, R.id.ll_body_compare,
				R.id.btn_add, R.id.ll_bg_physical, R.id.ll_physical_history, R.id.ll_tip, R.id.iv_know};
		for (int id : clickable) {
			findViewById(id).setOnClickListener(clickListener);
		}
		// Only the family records the child's body data.
		findViewById(R.id.btn_add).setVisibility(SessionUtils.isParentOrNone() ? View.VISIBLE : View.GONE);
	}

	private void loadBodyMain() {
		// Shown on the first load and on every reload caused by a broadcast.
		loadingLayout.setVisibility(View.VISIBLE);
		growthController.loadBodyMain(cid, number, new BodyMainCallback(this));
	}

	final void showBodyMain() {
		// A pid of 0 means there is no body record. Every measure text is cleared, so values from
		// an earlier load do not linger after a reload.
		if (bodyMain.condition.pid == 0) {
			bodyDateText.setText("还没有身体记录");
			heightText.setText("");
			weightText.setText("");
			leftEyeText.setText("");
			rightEyeText.setText("");
		} else {
			// dateline is multiplied by 1000L, which treats it as seconds and makes the product a
			// long millisecond value.
			bodyDateText.setText("记录时间：" + DateUtils.formatDate(bodyMain.condition.dateline * 1000L));
			heightText.setText("身高：" + bodyMain.condition.height + "cm");
			weightText.setText("体重：" + bodyMain.condition.weight + "kg");
			leftEyeText.setText("左眼视力：" + orDash(bodyMain.condition.vision.left));
			rightEyeText.setText("右眼视力：" + orDash(bodyMain.condition.vision.right));
		}
		// The physical score follows the same rule: a pid of 0 means there is no report, and the
		// score and date texts are cleared.
		if (bodyMain.score.pid == 0) {
			physicalTitleText.setText("暂无体测成绩");
			physicalScoreText.setText("");
			physicalDateText.setText("");
		} else {
			physicalTitleText.setText(bodyMain.score.title);
			physicalScoreText.setText("总分：" + bodyMain.score.score);
			physicalDateText.setText("更新时间：" + DateUtils.formatDate(bodyMain.score.dateline * 1000L));
		}
	}

	/** An eye left out of a record shows as "--". */
	private static String orDash(String value) {
		// Both null and "" become "--"; any other text, even a blank, is shown as it is.
		return value == null || value.length() == 0 ? "--" : value;
	}

	private void registerChangeReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_ADD_OK");
		filter.addAction("ACTION_EDIT_OK");
		changeReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Either event may change the latest record, so the whole overview is loaded
				// again.
				loadBodyMain();
			}
		};
		LocalBroadcastManager.getInstance(this).registerReceiver(changeReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This unregistration pairs with registerChangeReceiver, so the receiver stops once the
		// activity is destroyed.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(changeReceiver);
	}
}
