/*
 * Shows a child's body measures as a list of charts. onCreate reads the class id and student
 * number from the intent, with 0 when either is absent. It then passes them, with a
 * BodyChartCallback, to GrowthController.loadBodyChart. showCharts hides the tips view and binds a
 * BodyChartAdapter over chartData, so chartData must be set before it runs.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.GrowthController;
import com.belsatra.weixiao21325.model.jentity.BodyChartEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.adapter.BodyChartAdapter;

import java.util.List;

/**
 * The growth curves of a child: one line chart per measure (height, weight, eyesight) over the
 * body records. Extras "cid" and "number".
 */
public class BodyChartActivity extends BaseActivity {

	RelativeLayout loadingView;
	private ListView listView;
	/**
	 * Package-private so code in the same package can fill it before showCharts reads it.
	 */
	List<BodyChartEntity> chartData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_body_chart);
		updateSubTitleBar("成长曲线", -1, null);

		loadingView = (RelativeLayout) findViewById(R.id.rl_loading);
		listView = (ListView) findViewById(R.id.lv_list);

		new GrowthController().loadBodyChart(getIntent().getLongExtra("cid", 0), getIntent().getLongExtra("number", 0),
				new BodyChartCallback(this));
	}

	final void showCharts() {
		hideTipsView();
		listView.setAdapter(new BodyChartAdapter(this, chartData));
	}
}
