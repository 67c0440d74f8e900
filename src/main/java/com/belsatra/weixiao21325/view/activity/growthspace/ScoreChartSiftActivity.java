/*
 * Lets the user pick a course for the score chart. It loads the courses available for the class
 * and student from GrowthController and lists them, and SiftItemClickListener handles item clicks.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.analytics.StatisticsManager;
import com.belsatra.weixiao21325.controller.feature.GrowthController;
import com.belsatra.weixiao21325.model.jentity.SiftCourseEntity;
import com.belsatra.weixiao21325.view.adapter.SiftCourseAdapter2;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

import java.util.List;

public class ScoreChartSiftActivity extends BaseActivity {

	long studentNumber;
	long classId;
	private long courseId;
	RelativeLayout loadingLayout;
	private ListView listView;
	List<SiftCourseEntity> courses;
	SiftCourseAdapter2 adapter;

	private GrowthController controller;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();

		loadCourses();
		StatisticsManager.getInstance().logEvent(23013);
	}

	private void initViews() {
		setContentView(R.layout.activity_chart_sift);
		updateSubTitleBar("筛选", -1, null);

		classId = getIntent().getLongExtra("cid", 0);
		studentNumber = getIntent().getLongExtra("number", 0);
		// The current course id, 0 when none was passed, is handed to the adapter in showCourses.
		courseId = getIntent().getLongExtra("course", 0);

		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
		listView = (ListView) findViewById(R.id.lv_list);
		listView.setOnItemClickListener(itemClickListener);

		controller = new GrowthController();
	}

	private void loadCourses() {
		controller.getSiftCourses(classId + "", studentNumber,
				new ScoreChartSiftCallback(this));
	}

	private AdapterView.OnItemClickListener itemClickListener = new SiftItemClickListener(this);

	final void showCourses() {
		// Each call builds a new adapter from the courses field, so that field must already be
		// set.
		adapter = new SiftCourseAdapter2(courses, this, this.courseId);
		listView.setAdapter(adapter);
	}
}
