/*
 * Shows a student's score page with two tabs, scores and physical test, chosen by switchTab. Each
 * tab requests data from GrowthController only while its cached entity, mainEntity or
 * physicalEntity, is missing. The scores tab sends a score list request and a history request
 * together. Results come back through callback objects holding this activity and are shown by
 * showMainData, showCharts and showPhysicalData. Title, tab and item clicks and a Handler are
 * small classes in this package, each built with this activity.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
import com.belsatra.weixiao21325.controller.feature.GridViewHelper;
import com.belsatra.weixiao21325.controller.feature.GrowthController;
import com.belsatra.weixiao21325.controller.utils.DateUtils;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.ChartEntity;
import com.belsatra.weixiao21325.model.jentity.GrowthMainEntity;
import com.belsatra.weixiao21325.model.jentity.PhysicalEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.adapter.BodyGridV2Adapter;
import com.belsatra.weixiao21325.view.adapter.ScoreChartAdapter;
import com.belsatra.weixiao21325.view.adapter.ScoreMainAdapter;
import com.belsatra.weixiao21325.view.customview.HorizontalListView;

import java.util.List;

/**
 * 成绩单 - 查看成绩 
 */
public class ScoreMainV2Activity extends BaseActivity {

	/**
	 * initData sets this to 0 rather than reading the intent, so every request here sends 0, or
	 * "0" as text, for it.
	 */
	long examId;
	/**
	 * Read from the "number" extra (0 when absent) and passed as the third argument of all three
	 * requests.
	 */
	long examNumber;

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
	private TextView leftTitleText;
	private TextView rightTitleText;

	private ScoreMainAdapter scoreAdapter;
	private ScoreChartAdapter chartAdapter;

	private LinearLayout chartSiftLayout;         /**图表筛选区域*/
	private LinearLayout chartLayout;             /**图表显示区域*/

	private LinearLayout scoreLayout;             /**成绩Tab*/
	private LinearLayout physicalLayout;          /**体测Tab*/

	RelativeLayout loadingView;

	private HorizontalListView scoreListView;

	private GrowthController dataLoader;
	/**
	 * loadScoreTab counts this as loaded only when exam and exam.profile are both present;
	 * otherwise it requests again.
	 */
	GrowthMainEntity mainEntity;

	/**
	 * null means no physical data is held yet; loadPhysicalTab requests it only in that case.
	 */
	PhysicalEntity physicalEntity;

	private View.OnClickListener titleClickListener = new ScoreMainV2TitleClickListener(this);
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, the main
	 * thread, so its messages run on the UI thread.
	 */
	private Handler uiHandler = new ScoreMainV2UiHandler(this);
	private View.OnClickListener tabClickListener = new ScoreMainV2TabClickListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new ScoreMainV2ItemClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData must set examNumber before switchTab(0) sends the first request, and initViews
		// must create the views that switchTab touches.
		initData();
		initViews();
		switchTab(0);
		StatisticsManager.getInstance().logEvent(23008);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		examId = 0;
		examNumber = getIntent().getLongExtra("number", 0);
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {		
		setContentView(R.layout.activity_score_main_v2);
		// The subtitle is empty, and the back button background is replaced with the dark variant.
		updateSubTitleBar("", -1, null);
		findViewById(R.id.sub_title_bar_img_left).setBackgroundResource(R.drawable.btn_back_for_dark);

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

		scoreListView = (HorizontalListView) findViewById(R.id.hlv_scores);

		chartSiftLayout = (LinearLayout) findViewById(R.id.ll_chart_sift);
		// The chart filter area starts hidden and is shown only when showCharts gets a non-empty
		// list.
		chartSiftLayout.setVisibility(View.GONE);
		chartLayout = (LinearLayout) findViewById(R.id.ll_chart);

		scoreLayout = (LinearLayout) findViewById(R.id.ll_score);
		physicalLayout = (LinearLayout) findViewById(R.id.ll_physical);

		// The physical-tab fields are declared further down but assigned here, before either tab
		// is first shown.
		physicalHistoryText = (TextView) findViewById(R.id.tv_physical_history);
		physicalHistoryText.setOnClickListener(tabClickListener);
		physicalTitleText = (TextView) findViewById(R.id.tv_physical_title);
		physicalScoreText = (TextView) findViewById(R.id.tv_physical_score);
		physicalDateText = (TextView) findViewById(R.id.tv_physical_date);
		physicalGradeRankText = (TextView) findViewById(R.id.tv_physical_grade_rank);
		physicalAdviceText = (TextView) findViewById(R.id.tv_physical_advice);
		physicalScoresLayout = (LinearLayout) findViewById(R.id.ll_physical_scores);
		physicalScoresGrid = (GridView) findViewById(R.id.gv_physical_scores);
		physicalAdapter = new BodyGridV2Adapter(this);
		physicalScoresGrid.setAdapter(physicalAdapter);

		scoreAdapter = new ScoreMainAdapter(this);
		// The chart adapter starts with null data and is never attached to a list; showCharts
		// supplies the data and calls getView directly.
		chartAdapter = new ScoreChartAdapter(this, null);
		scoreListView.setAdapter(scoreAdapter);
		scoreListView.setOnItemClickListener(itemClickListener);

		findViewById(R.id.tv_total).setOnClickListener(tabClickListener);
		findViewById(R.id.tv_sift).setOnClickListener(tabClickListener);

		dataLoader = new GrowthController();
		ActionLogger.getInstance().logAction(5);

		leftTitleText = (TextView) findViewById(R.id.tv_title_left);
		rightTitleText = (TextView) findViewById(R.id.tv_title_right);
		leftTitleText.setOnClickListener(titleClickListener);
		rightTitleText.setOnClickListener(titleClickListener);

		// The three title bar parts get the same colour so they read as one band.
		findViewById(R.id.ll_title_bar_top).setBackgroundColor(getResources().getColor(R.color.color_score_main_v2));
		findViewById(R.id.rl_title).setBackgroundColor(getResources().getColor(R.color.color_score_main_v2)); 
		findViewById(R.id.sub_title_bar_ll_left).setBackgroundColor(getResources().getColor(R.color.color_score_main_v2));
		setTipsIcon(R.drawable.icon_tip_score);
		// findViewById returns null when the layout has no view with this id, so the colour is set
		// only when the view is found.
		TextView tipButton = (TextView) findViewById(R.id.tv_tip_button);
		if (tipButton != null) {
			tipButton.setTextColor(Color.rgb(162, 181, 201));
		}
	}

	/**
	 * 切换Tab
	 * @param tabIndex 0表示成绩tab，其他表示体测tab
	 */
	final void switchTab(int tabIndex) {
		// Only 0 selects the scores tab; any other value, such as 1 or -1, selects the physical
		// tab.
		if (tabIndex == 0) {
			leftTitleText.setSelected(true);
			rightTitleText.setSelected(false);
			scoreLayout.setVisibility(View.VISIBLE);
			physicalLayout.setVisibility(View.GONE);
			// Every switch calls the loader, but cached data stops a repeat request.
			loadScoreTab();
		} else {
			leftTitleText.setSelected(false);
			rightTitleText.setSelected(true);
			scoreLayout.setVisibility(View.GONE);
			physicalLayout.setVisibility(View.VISIBLE);
			loadPhysicalTab();
		}
	}

	/**
	 * 确保显示有值
	 */
	private void loadScoreTab() {
		// With a usable profile already held, the tab just hides the loading overlay and the tip;
		// otherwise it starts both requests.
		if (mainEntity == null || mainEntity.exam == null || mainEntity.exam.profile == null) {
			loadingView.setVisibility(View.VISIBLE);
			// The page size comes from a string resource; Integer.valueOf throws
			// NumberFormatException if that text is not an integer.
			int pageSize = Integer.valueOf(getString(R.string.size));
			loadScoreList("" + examId, 0, 0, pageSize);
			// The history request with mid 0 goes out alongside the list request; no ordering
			// between their replies is enforced here.
			loadScoreHistory(0);
		} else {
			loadingView.setVisibility(View.GONE);
			hideTipsView();
		}
	}

	/**
	 * 从服务器加载成绩单数据
	 */
	private void loadScoreList(String cid, long mid, int begin, int size) {
		loadingView.setVisibility(View.VISIBLE);
		// Unlike the first score activity, examNumber rather than 0 goes as the third argument.
		dataLoader.requestScores(cid, mid, examNumber, begin, size, new ScoreMainV2ScoresCallback(this));
	}

	private void loadScoreHistory(long mid) {
		// examId goes as text, while the given mid and examNumber are passed through unchanged.
		dataLoader.requestScoreHistory("" + examId, mid, examNumber, new ScoreMainV2HistoryCallback(this));
	}

	/**
	 * 确保显示有值
	 */
	private void loadPhysicalTab() {
		if (physicalEntity == null) {
			loadingView.setVisibility(View.VISIBLE);
			// examId (0) and examNumber go to the physical request with 0 as the second argument.
			dataLoader.requestPhysical(examId, 0, examNumber, new ScoreMainV2PhysicalCallback(this));
		} else {
			loadingView.setVisibility(View.GONE);
			hideTipsView();
		}
	}

	private TextView physicalHistoryText;
	private TextView physicalTitleText;
	private TextView physicalScoreText;
	private TextView physicalDateText;
	private TextView physicalGradeRankText;
	private TextView physicalAdviceText;               /**体测建议*/
	LinearLayout physicalScoresLayout;         /**体测项目成绩列表*/
	GridView physicalScoresGrid;
	private BodyGridV2Adapter physicalAdapter;

	/**
	 * 显示体测数据
	 */
	final void showPhysicalData() {
		// A null entity shows the "暂无成绩哦~" tip. Otherwise the entity's rule and rank must be
		// non-null, because they are read without checks.
		if (physicalEntity != null) {
			physicalTitleText.setText(physicalEntity.title);
			physicalScoreText.setText(physicalEntity.score);
			// The same seconds-to-milliseconds conversion as the score page; casting to long first
			// keeps the product from overflowing int.
			physicalDateText.setText("更新时间: " + DateUtils.formatDate((long)physicalEntity.dateline * 1000));
			// rule 1 shows the numeric grade, rule 2 the level text, and any other rule "——". For
			// example, rule 1 with grade 3 shows "3", and grade 0 or below shows "——". This dash
			// string differs from the "--" used on the score side.
			if (physicalEntity.rule.rule == 1) {
				if (physicalEntity.rank.grade <= 0) {
					physicalGradeRankText.setText("——");
				} else {
					physicalGradeRankText.setText(String.valueOf(physicalEntity.rank.grade));
				}
			} else if (physicalEntity.rule.rule == 2) {
				if (TextUtils.isEmpty(physicalEntity.rank.level)) {
					physicalGradeRankText.setText("——");
				} else {
					physicalGradeRankText.setText(physicalEntity.rank.level);
				}
			} else {
				physicalGradeRankText.setText("——");
			}
			physicalAdviceText.setText(physicalEntity.advice);
			physicalAdapter.setScores(physicalEntity.courses);
			// The grid height is adjusted after new scores are set and before the adapter is told
			// its data changed.
			GridViewHelper.adjustHeight(physicalScoresGrid);
			physicalAdapter.notifyDataSetChanged();
			// Message 0 is queued to uiHandler, so its handling runs on the main thread after this
			// method returns.
			uiHandler.sendEmptyMessage(0);
			hideTipsView();
		} else {
			showTipsView("暂无成绩哦~");
		}
	}

	/**
	 * 显示图表数据
	 */
	final void showCharts(List<ChartEntity> charts) {
		// A null or empty list hides the filter area and clears any chart views already shown.
		if (charts != null && charts.size() > 0) {
			chartSiftLayout.setVisibility(View.VISIBLE);
			// Old chart views are removed first so repeated calls do not stack charts.
			chartLayout.removeAllViews();
			chartAdapter.updateData(charts);
			// The badge flag is set before any view is built, so every view created below reflects
			// it.
			chartAdapter.setHideFirstBadge(true);
			int size = charts.size();
			for (int i = 0; i < size; i++) {
				// Each chart view is built with no recycled view and no parent and added in list
				// order, so three charts give three child views.
				chartLayout.addView(chartAdapter.getView(i, null, null));
			}
		} else {
			chartSiftLayout.setVisibility(View.GONE);
			chartLayout.removeAllViews();
		}
	}

	/**
	 * 显示成绩主页数据
	 */
	final void showMainData(GrowthMainEntity data) {

		// The same rank and placeholder rules as the first score activity apply here; only the
		// empty-profile tip text differs.
		if (data.exam.profile == null) {
			showTipsView("暂无成绩哦~");
		} else {
			hideTipsView();
			if (StringUtils.isEmpty(data.exam.profile.score)) {
				totalScoreText.setText("--");
			} else {
				totalScoreText.setText(data.exam.profile.score);
			}
			examTitleText.setText(data.exam.profile.name);
			dateText.setText("更新时间: " + DateUtils.formatDate((long)data.exam.profile.dateline * 1000));
			// Both val and grd must be non-empty for a class rank; the ord value picks rise,
			// decline or, by default, equal.
			if (!StringUtils.isEmpty(data.exam.clazz.rank.val) && !StringUtils.isEmpty(data.exam.clazz.rank.grd)) {
				if("gt".equals(data.exam.clazz.rank.ord)) {
					classRankIcon.setBackgroundResource(R.drawable.icon_score_rise);
				} else if("lt".equals(data.exam.clazz.rank.ord)) {
					classRankIcon.setBackgroundResource(R.drawable.icon_score_decline);
				} else {
					classRankIcon.setBackgroundResource(R.drawable.icon_score_equal);
				}

				// rule 1 needs a numeric, non-zero val. rule 2 uses grd, and any other rule shows
				// "--".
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
			classAvgText.setText(data.exam.clazz.avg);
			classHighestText.setText(data.exam.clazz.max);
			// On the school side, average and highest are also reset to "--" whenever the rank is
			// hidden, e.g. rule 2 with no grd.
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
			// The new course list goes to the horizontal list's adapter only when a profile
			// exists.
			scoreAdapter.setScores(data.exam.courses);
		}
	}

}
