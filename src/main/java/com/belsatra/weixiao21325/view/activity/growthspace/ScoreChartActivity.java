/*
 * Shows a student's score trend charts in a list, either for one course or overall. The intent
 * decides the mode: a course extra other than -1 loads that course's chart under its name. Without
 * one, the overall chart loads with course id 0 and a sift button is added. A course picked
 * elsewhere comes back through onActivityResult, which reloads the chart for that course.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.analytics.StatisticsManager;
import com.belsatra.weixiao21325.controller.feature.GrowthController;
import com.belsatra.weixiao21325.model.jentity.ChartEntity;
import com.belsatra.weixiao21325.view.adapter.ScoreChartAdapter;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

import java.util.List;

public class ScoreChartActivity extends BaseActivity {
	long studentNumber;
	long classId;
	long courseId;
	RelativeLayout loadingLayout;
	List<ChartEntity> charts;

	private ListView listView;
	private ScoreChartAdapter chartAdapter;
	private GrowthController controller;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();

		loadData();
		StatisticsManager.getInstance().logEvent(23012);
	}

	private void initViews() {
		setContentView(R.layout.activity_score_chart);
		listView = (ListView) findViewById(R.id.lv_list);
		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);

		controller = new GrowthController();
	}

	private void loadData() {
		classId = getIntent().getLongExtra("cid", 0);
		studentNumber = getIntent().getLongExtra("number", 0);
		courseId = getIntent().getLongExtra("course", -1);
		String course = getIntent().getStringExtra("name");
		// -1 is the default when no course extra was sent, so it marks the overall mode.
		if (courseId != -1) {
			updateSubTitleBar(course + "成绩走势", -1, null);
			loadChart(courseId);
		} else {
			updateSubTitleTextBar("综合成绩走势", getString(R.string.sift), siftClickListener);
			loadChart(0);
		}
	}

	private void loadChart(long courseId) {
		controller.getScoreChart(classId + "", courseId, studentNumber,
				new ScoreChartCallback(this));
	}

	/**
	 * The adapter is created on the first result; after that it is only given the new charts.
	 */
	final void showChart() {
		if (chartAdapter == null) {
			chartAdapter = new ScoreChartAdapter(ScoreChartActivity.this, charts);
			listView.setAdapter(chartAdapter);
		} else {
			chartAdapter.updateData(charts);
		}
	}

	private View.OnClickListener siftClickListener = new ScoreChartSiftClickListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any successful result is handled, whatever its request code. The loading overlay is
		// shown again, and a missing course extra falls back to 0, the id the overall chart uses.
		if (resultCode == RESULT_OK) {
			loadingLayout.setVisibility(View.VISIBLE);
			courseId = data.getLongExtra("course",0);
			updateTitleText(data.getStringExtra("name") + "成绩走势");
			loadChart(courseId);
		}
	}
}
