/*
 * Shows one student's exam result page. onCreate reads the "cid", "mid" and "number" extras and
 * binds the views and listeners. It then asks a GrowthController for scores, passing a callback
 * object that holds this activity. showMainData fills the total, class and school figures and
 * hands the course list to the grid adapter. Clicks, grid taps and the guide's layout pass go to
 * small listener classes built with this activity, and adjustTipLayout sizes the guide masks
 * against the grid.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.analytics.StatisticsManager;
import com.belsatra.weixiao21325.controller.feature.ActionLogger;
import com.belsatra.weixiao21325.controller.feature.GrowthController;
import com.belsatra.weixiao21325.controller.feature.RedDotManager;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.utils.DateUtils;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.GrowthMainEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.adapter.ScoreGridAdapter;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

/**
 * 成绩单 - 查看成绩 
 */
public class ScoreMainActivity extends BaseActivity {

	/**
	 * Read from the "cid" extra (0 when absent); sent as the request's cid text and passed to
	 * markSpaceRead.
	 */
	long classId;
	/**
	 * Read from the "mid" extra, but here it is used only by markSpaceRead; the score request
	 * itself sends mid 0.
	 */
	private long examId;
	long examNumber;
	private ScoreGridAdapter scoreAdapter;
	private TextView totalScoreText;
	private TextView examTitleText;
	private TextView dateText;
	private TextView classRankText;
	private TextView classAvgText;
	private TextView classHighestText;
	private TextView schoolRankText;
	private TextView schoolAvgText;
	private TextView schoolHighestText;
	private ImageView classRankIcon;
	private ImageView schoolRankIcon;

	private LinearLayout maskTopLayout;
	private LinearLayout maskCenterLayout;
	private ImageView maskCenterIcon;
	private ImageView knowButton;           /**知道了*/

	GridView scoreGrid;
	RelativeLayout tipLayout;
	RelativeLayout loadingView;

	private GrowthController dataLoader;
	GrowthMainEntity mainEntity;

	/**
	 * Field initializers run before onCreate, so both listeners exist when initViews attaches
	 * them; each keeps a reference to this activity.
	 */
	private View.OnClickListener clickListener = new ScoreMainClickListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new ScoreMainItemClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews must come first: it reads the extras and creates loadingView and dataLoader,
		// which loadScores uses, and sets examId and classId before markSpaceRead reads them.
		initViews();
		loadScores();
		StatisticsManager.getInstance().logEvent(23008);
		RedDotManager.getInstance().markSpaceRead(examId, classId);
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {		
		// The layout must be set before any findViewById below, which would otherwise return null.
		setContentView(R.layout.activity_score_main);
		classId = getIntent().getLongExtra("cid", 0);
		examId =  getIntent().getLongExtra("mid", 0);
		examNumber = getIntent().getLongExtra("number", 0);
		updateSubTitleBar("成绩主页", -1, null);

		loadingView = (RelativeLayout) findViewById(R.id.rl_loading);
		totalScoreText = (TextView) findViewById(R.id.tv_total_score);
		examTitleText = (TextView) findViewById(R.id.tv_exam_title);
		dateText = (TextView) findViewById(R.id.tv_date);
		classRankText = (TextView) findViewById(R.id.tv_class_rank);
		classAvgText = (TextView) findViewById(R.id.tv_class_avg);
		classHighestText = (TextView) findViewById(R.id.tv_class_highest);
		schoolRankText = (TextView) findViewById(R.id.tv_school_rank);
		schoolAvgText = (TextView) findViewById(R.id.tv_school_avg);
		schoolHighestText = (TextView) findViewById(R.id.tv_school_highest);
		classRankIcon = (ImageView) findViewById(R.id.iv_class_rank);
		schoolRankIcon = (ImageView) findViewById(R.id.iv_school_rank);
		scoreGrid = (GridView) findViewById(R.id.gv_scores);
		scoreAdapter = new ScoreGridAdapter(this);
		scoreGrid.setAdapter(scoreAdapter);
		scoreGrid.setOnItemClickListener(itemClickListener);

		// The total area, the chart area, the tip layer and the know button all share the one
		// clickListener instance.
		findViewById(R.id.ll_total).setOnClickListener(clickListener);
		findViewById(R.id.ll_chart).setOnClickListener(clickListener);

		dataLoader = new GrowthController();
		ActionLogger.getInstance().logAction(5);

		tipLayout = (RelativeLayout) findViewById(R.id.rl_tip);
		maskTopLayout = (LinearLayout) findViewById(R.id.ll_mask_top);
		maskCenterLayout = (LinearLayout) findViewById(R.id.ll_mask_center);
		maskCenterIcon = (ImageView) findViewById(R.id.iv_mask_center);
		knowButton = (ImageView) findViewById(R.id.iv_know);
		tipLayout.setOnClickListener(clickListener);
		knowButton.setOnClickListener(clickListener);
	}

	/**
	 * 加载成绩单数据
	 */
	private void loadScores() {
		// Requests the first page with begin 0 and size 10, sending classId as text (42 becomes
		// "42") and mid 0.
		loadScoreList("" + classId, 0, 0, 10);
	}

	/**
	 * 从服务器加载成绩单数据
	 */
	private void loadScoreList(String cid, long mid, int begin, int size) {
		// The loading overlay is shown before the request starts; nothing in this class sets it
		// back to hidden.
		loadingView.setVisibility(View.VISIBLE);
		// The third argument is fixed at 0L here.
		dataLoader.requestScores(cid, mid, 0L, begin, size, new ScoreMainLoadCallback(this));
	}

	/**
	 * 显示成绩主页数据
	 */
	final void showMainData(GrowthMainEntity data) {

		// Only profile is null-checked, so data and data.exam must be non-null. With no profile,
		// the tip text is shown and no other view is updated.
		if (data.exam.profile == null) {
			showTipsView("暂无相关数据");
		} else {
			hideTipsView();
			if (StringUtils.isEmpty(data.exam.profile.score)) {
				totalScoreText.setText("--");
			} else {
				totalScoreText.setText(data.exam.profile.score);
			}
			examTitleText.setText(data.exam.profile.name);
			// dateline is cast to long before multiplying by 1000 to turn seconds into
			// milliseconds. For example, 3,000,000 × 1000 = 3,000,000,000, which would overflow
			// int's maximum of 2,147,483,647.
			dateText.setText("更新时间: " + DateUtils.formatDate((long)data.exam.profile.dateline * 1000));
			// The rank area is filled only when both val and grd are non-empty. An ord of "gt"
			// picks the rise icon, "lt" the decline icon, and anything else, null included, the
			// equal icon, because the constant's equals accepts null.
			if (!StringUtils.isEmpty(data.exam.clazz.rank.val) && !StringUtils.isEmpty(data.exam.clazz.rank.grd)) {
				if("gt".equals(data.exam.clazz.rank.ord)) {
					classRankIcon.setBackgroundResource(R.drawable.icon_score_rise);
				} else if("lt".equals(data.exam.clazz.rank.ord)) {
					classRankIcon.setBackgroundResource(R.drawable.icon_score_decline);
				} else {
					classRankIcon.setBackgroundResource(R.drawable.icon_score_equal);
				}

				// rule 1 shows the numeric val, rule 2 shows grd, and any other rule shows "--".
				// For example, rule 1 with val "5" shows 5 with the icon, while val "0" or a
				// non-numeric val shows "--" and hides the icon.
				if (data.rule.rule == 1) {
					if(StringUtils.isNumeric(data.exam.clazz.rank.val) && Integer.valueOf(data.exam.clazz.rank.val) != 0) {
						classRankText.setText(data.exam.clazz.rank.val);
						classRankIcon.setVisibility(View.VISIBLE);
					} else {
						classRankIcon.setVisibility(View.INVISIBLE);
						classRankText.setText("--");
					}				
				} else if (data.rule.rule == 2) {
					if (StringUtils.isEmpty(data.exam.clazz.rank.grd)) {
						classRankIcon.setVisibility(View.INVISIBLE);
						classRankText.setText("--");
					} else {
						classRankText.setText(data.exam.clazz.rank.grd);
						classRankIcon.setVisibility(View.VISIBLE);
					}
				} else {
					classRankIcon.setVisibility(View.INVISIBLE);
					classRankText.setText("--");
				}
			} else {
				classRankIcon.setVisibility(View.INVISIBLE);
				classRankText.setText("--");
			}
			// The class average and highest are written from the data whichever rank branch ran.
			classAvgText.setText(data.exam.clazz.avg);
			classHighestText.setText(data.exam.clazz.max);
			// Unlike the class side, the school average and highest are reset to "--" whenever the
			// rank is hidden. For example, rule 1 with val "0" shows three dashes.
			if (!StringUtils.isEmpty(data.exam.school.rank.val) && !StringUtils.isEmpty(data.exam.school.rank.grd)) {
				if ("gt".equals(data.exam.school.rank.ord)) {
					schoolRankIcon.setBackgroundResource(R.drawable.icon_score_rise);
				} else if ("lt".equals(data.exam.school.rank.ord)) {
					schoolRankIcon.setBackgroundResource(R.drawable.icon_score_decline);
				} else {
					schoolRankIcon.setBackgroundResource(R.drawable.icon_score_equal);
				}
				schoolAvgText.setText(data.exam.school.avg);
				schoolHighestText.setText(data.exam.school.max);
				if (data.rule.rule == 1) {
					if (StringUtils.isNumeric(data.exam.school.rank.val) && Integer.valueOf(data.exam.school.rank.val) != 0) {
						schoolRankText.setText(data.exam.school.rank.val);
						schoolRankIcon.setVisibility(View.VISIBLE);
					} else {
						schoolRankIcon.setVisibility(View.INVISIBLE);
						schoolRankText.setText("--");
						schoolAvgText.setText("--");
						schoolHighestText.setText("--");
					}				
				} else if (data.rule.rule == 2) {
					if (StringUtils.isEmpty(data.exam.school.rank.grd)) {
						schoolRankIcon.setVisibility(View.INVISIBLE);
						schoolRankText.setText("--");
						schoolAvgText.setText("--");
						schoolHighestText.setText("--");
					} else {
						schoolRankText.setText(data.exam.school.rank.grd);
						schoolRankIcon.setVisibility(View.VISIBLE);
					}
				} else {
					schoolRankIcon.setVisibility(View.INVISIBLE);
					schoolRankText.setText("--");
					schoolAvgText.setText("--");
					schoolHighestText.setText("--");
				}
			} else {
				schoolRankText.setText("--");
				schoolAvgText.setText("--");
				schoolHighestText.setText("--");
				schoolRankIcon.setVisibility(View.INVISIBLE);
			}
			// The course list reaches the grid adapter only on the profile-present path.
			scoreAdapter.setScores(data.exam.courses);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Both checks must pass. A new layout listener is added on every onStart while they hold.
		if (SessionUtils.isGuideAllowed() && UserSession.getInstance().shouldShowScoreGuide()) {
			scoreGrid.getViewTreeObserver().addOnGlobalLayoutListener(new ScoreMainLayoutListener(this));
		}
	}
	
	/**
	 * 调整提示布局
	 */
	final void adjustTipLayout() {
		// getTop and getHeight are 0 until the grid has been laid out, so the sizes below are only
		// meaningful after a layout pass.
		int top = scoreGrid.getTop();
		// The top mask covers everything above the grid.
		RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, top);
		maskTopLayout.setLayoutParams(topParams);
		// Rows are estimated as (count + 2) / 3, at least one, for a three-column grid, so a
		// partial last row rounds up: 7 courses give 9 / 3 = 3 rows, and the centre mask becomes
		// one row tall (grid height / 3).
		int row = Math.max(1, (scoreGrid.getCount() + 2) / 3);
		RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, scoreGrid.getHeight() / row);
		// The centre mask starts at the grid's top edge, so it covers the first row.
		centerParams.setMargins(0, top, 0, 0);
		maskCenterLayout.setLayoutParams(centerParams); 
		// The icon is one column wide less 20 pixels; a grid 900 pixels wide gives 280.
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(scoreGrid.getWidth() / 3 - 20, LinearLayout.LayoutParams.MATCH_PARENT);
		maskCenterIcon.setLayoutParams(iconParams);
		// The tip layer becomes visible only after every mask size is set.
		tipLayout.setVisibility(View.VISIBLE);
	}
	
}
