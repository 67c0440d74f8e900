/*
 * Shows one line chart per ChartEntity in a ListView, each with a title, a fixed height and an
 * axis range taken from the entity's options. Charts at positions 0 and 1 draw their Y axis
 * inverted, and position 0 alone can show an extra top section unless hideFirstBadge is set. The
 * holder keeps the chart's X axis and left Y axis so configureAxes can style them on each bind.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.model.jentity.ChartEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.customview.charting.charts.LineChart;
import com.belsatra.weixiao21325.view.customview.charting.components.XAxis;
import com.belsatra.weixiao21325.view.customview.charting.components.YAxis;

import java.util.List;

public class ScoreChartAdapter extends BaseAdapter {

	private List<ChartEntity> chartEntities;
	private Context context;
	private int chartHeight;
	private boolean hideFirstBadge = false; // 隐藏曲线图上表格

	public ScoreChartAdapter(Context context, List<ChartEntity> entities) {
		this.context = context;
		this.chartEntities = entities;
		// The screen width less 60; bindChart uses half of it as the chart height, so 1080 gives
		// 1020 and a 510 px chart.
		this.chartHeight = UserSession.getInstance().getScreenWidth() - 60;
	}

	@Override
	public int getCount() {
		return chartEntities == null ? 0 : chartEntities.size();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	public void updateData(List<ChartEntity> entities) {
		this.chartEntities = entities;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ChartHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_score_chart, null);
			holder = new ChartHolder(view);
			view.setTag(holder);
		} else {
			holder = (ChartHolder) view.getTag();
		}
		ChartEntity entity = chartEntities.get(i);
		holder.titleView.setText(entity.options.title);
		// Positions 0 and 1 flip the Y axis, so larger values are drawn lower.
		bindChart(entity, holder, i == 0 || i == 1 ? true : false);
		// Only the first chart may show the top section; every other position hides it, which also
		// resets recycled views.
		if (i == 0 && !hideFirstBadge) {
			holder.topLayout.setVisibility(View.VISIBLE);
		} else {
			holder.topLayout.setVisibility(View.GONE);
		}
		return view;
	}

	private void bindChart(ChartEntity entity, ChartHolder holder, boolean isInverted) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, chartHeight / 2);
		// With data, a -24 bottom margin pulls the next view up over the chart's bottom edge;
		// without data, all margins are zero.
		if (entity != null && entity.data != null && entity.data.size() > 0) {
			params.setMargins(0, 0, 0, -24);
		} else {
			params.setMargins(0, 0, 0, 0);
		}
		holder.chart.setLayoutParams(params);
		holder.chart.setDrawGridBackground(false);
		// The axes are configured before the data is set and the chart invalidated, so the redraw
		// uses the new range.
		configureAxes(entity, holder.xAxis, holder.yAxis, isInverted);
		holder.chart.setData(entity.getLineData());
		holder.chart.setData(entity.getLineData());
		holder.chart.invalidate();
		holder.chart.animateX(750);
		holder.chart.setDescription("");
	}

	/**
	 * Takes effect on the next getView; it does not notify the list.
	 */
	public void setHideFirstBadge(boolean hideFirstBadge) {
		this.hideFirstBadge = hideFirstBadge;
	}

	/**
	 * Puts the X axis at the bottom with no grid lines and a fixed line colour, and fixes the Y
	 * range to options.y.min and options.y.max, so entity and its options must be non-null.
	 */
	public void configureAxes(ChartEntity entity, XAxis xAxis, YAxis Yaxis, boolean isInverted) {
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);
		xAxis.setDrawAxisLine(true);
		xAxis.setAxisLineColor(Color.rgb(157, 232, 255));

		Yaxis.setAxisMaxValue(entity.options.y.max);
		Yaxis.setAxisMinValue(entity.options.y.min);
		Yaxis.setInverted(isInverted);
		Yaxis.setDrawTopYLabelEntry(true);
	}

	/**
	 * 在此对控件进行findById
	 */
	class ChartHolder {
		private TextView titleView;
		private LineChart chart;
		private LinearLayout topLayout;
		private XAxis xAxis;
		private YAxis yAxis;

		/**
		 * Looks the views up once per inflated row and keeps the chart's own axis objects for
		 * configureAxes.
		 */
		private ChartHolder(View view) {
			this.titleView = (TextView) view.findViewById(R.id.tv_title);
			this.chart = (LineChart) view.findViewById(R.id.lc_chart);
			this.topLayout = (LinearLayout) view.findViewById(R.id.ll_top);
			xAxis = chart.getXAxis();
			yAxis = chart.getAxisLeft();
		}

	}
}
