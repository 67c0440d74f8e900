/*
 * Builds a column of bar charts, one per BodyChartEntity in chartData. onCreate reads the class id
 * and student number from the intent, with 0 when either is absent, and passes them to
 * GrowthController.loadBodyCompareChart with a BodyCompareChartCallback. showCharts reads
 * chartData, so that list must be set before it is called. showCharts inflates one item per
 * entity, sizes its chart and hands it to bindChart, which fills the bars, their labels and the
 * axis range.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.GrowthController;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.BodyChartEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.customview.charting.charts.BarChart;
import com.belsatra.weixiao21325.view.customview.charting.components.XAxis;
import com.belsatra.weixiao21325.view.customview.charting.components.YAxis;
import com.belsatra.weixiao21325.view.customview.charting.data.BarData;
import com.belsatra.weixiao21325.view.customview.charting.data.BarDataSet;
import com.belsatra.weixiao21325.view.customview.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The child against the class: one bar chart per measure (height, weight, eyesight) with the
 * child's latest value and the class average. Extras "cid" and "number".
 */
public class BodyCompareChartActivity extends BaseActivity {

	RelativeLayout loadingView;
	private LinearLayout chartContainer;
	/**
	 * Package-private so code in the same package can set it before calling showCharts.
	 */
	List<BodyChartEntity> chartData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_body_compare_chart);
		updateSubTitleBar("班级对比", -1, null);

		loadingView = (RelativeLayout) findViewById(R.id.rl_loading);
		chartContainer = (LinearLayout) findViewById(R.id.ll_chart_bg);

		new GrowthController().loadBodyCompareChart(getIntent().getLongExtra("cid", 0), getIntent().getLongExtra("number", 0),
				new BodyCompareChartCallback(this));
	}

	final void showCharts() {
		hideTipsView();
		// Clearing first means a second call rebuilds the charts instead of stacking a duplicate
		// set below the first.
		chartContainer.removeAllViews();
		// As on the body record page: each chart is half of the screen width less 60 high.
		int height = (UserSession.getInstance().getScreenWidth() - 60) / 2;
		for (BodyChartEntity entity : chartData) {
			View v = LayoutInflater.from(this).inflate(R.layout.item_body_compare_chart, null);
			((TextView) v.findViewById(R.id.tv_title)).setText(entity.title);
			((TextView) v.findViewById(R.id.tv_unit)).setText(entity.unit);
			v.findViewById(R.id.ll_bottom).setVisibility(View.GONE);
			BarChart chart = (BarChart) v.findViewById(R.id.bc_chart);
			// The fixed height overrides the one in the item layout, so every chart in the column
			// comes out the same size.
			chart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
			bindChart(entity, chart);
			chartContainer.addView(v);
		}
	}

	/** One bar per point, labelled with its level when it has one, else with its value. */
	private void bindChart(BodyChartEntity entity, BarChart chart) {
		ArrayList<String> xVals = new ArrayList<String>();
		ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();
		// The loop index i is each bar's x position, which keeps xVals and yVals paired one to
		// one.
		for (int i = 0; i < entity.data.size(); i++) {
			BodyChartEntity.Point point = entity.data.get(i);
			xVals.add(point.x);
			// point.y must parse as a float, or Float.valueOf throws. The third argument is the
			// bar's label: a point with level "A" shows "A", and one with an empty level shows its
			// y text.
			yVals.add(new BarEntry(Float.valueOf(point.y), i, StringUtils.isEmpty(point.level) ? point.y : point.level));
		}
		BarDataSet set = new BarDataSet(yVals, entity.title);
		set.setColor(getResources().getColor(R.color.text_growth_body));
		set.setDrawValues(true);
		set.setValueTextSize(10);
		set.setValueTextColor(Color.rgb(51, 51, 51));
		set.setBarSpacePercent(50);
		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(set);

		chart.setDescription("");
		chart.setDrawGridBackground(false);
		XAxis xAxis = chart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);
		YAxis yAxis = chart.getAxisLeft();
		// The y range comes from the entity's min and max rather than from the bar values, so
		// every chart keeps the bounds that the data sets.
		yAxis.setAxisMaxValue(entity.max);
		yAxis.setAxisMinValue(entity.min);
		// The data is set only after the axes are configured; invalidate then requests a redraw
		// with it.
		chart.setData(new BarData(xVals, dataSets));
		chart.invalidate();
	}
}
