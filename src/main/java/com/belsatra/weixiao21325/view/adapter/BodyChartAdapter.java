/*
 * Feeds body chart entities to a list view, one row per entity with a title, a unit and a single
 * line chart. getView reuses rows through a holder stored as the view tag, fills the texts, then
 * calls bindChart. bindChart turns the entity's data points into x labels and y entries, styles
 * one yellow data set, takes the left axis range from the entity's min and max, and redraws the
 * chart with a horizontal animation. setEntities swaps the list and notifies observers so visible
 * rows rebind.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.BodyChartEntity;
import com.belsatra.weixiao21325.view.customview.charting.charts.LineChart;
import com.belsatra.weixiao21325.view.customview.charting.components.XAxis;
import com.belsatra.weixiao21325.view.customview.charting.components.YAxis;
import com.belsatra.weixiao21325.view.customview.charting.data.Entry;
import com.belsatra.weixiao21325.view.customview.charting.data.LineData;
import com.belsatra.weixiao21325.view.customview.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

public class BodyChartAdapter extends BaseAdapter {

    private Context context;
    private List<BodyChartEntity> chartEntities;

    public BodyChartAdapter(Context context, List<BodyChartEntity> chartEntities) {
        this.context = context;
        this.chartEntities = chartEntities;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be built before any data arrives.
        return chartEntities == null ? 0 : chartEntities.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed as items: every position gives null here and id 0 below.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setEntities(List<BodyChartEntity> chartEntities) {
        this.chartEntities = chartEntities;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BodyChartHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_body_chart, null);
            holder = new BodyChartHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BodyChartHolder) convertView.getTag();
        }

        // Texts and chart are rebound on every call because a recycled row still shows the
        // previous entity's values.
        BodyChartEntity entity = chartEntities.get(position);
        holder.titleView.setText(entity.title);
        holder.unitView.setText(entity.unit);

        // 绘制图表
        bindChart(entity, holder, false);
        return convertView;
    }

    /**
     * isInverted flips the left axis; getView, the only caller, always passes false.
     */
    private void bindChart(BodyChartEntity entity, BodyChartHolder holder, boolean isInverted) {
        // X轴标签值
        ArrayList<String> xVals = new ArrayList<String>();
        // Y轴值
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        // Each point becomes an x label and an entry at index i. Float.valueOf throws
        // NumberFormatException if y is not numeric text. The third argument is level when it is
        // non-empty, otherwise the y text. For example, y "72.5" with an empty level gives value
        // 72.5 carrying "72.5".
        for (int i = 0; i < entity.data.size(); i++) {
            xVals.add(entity.data.get(i).x);
            yVals.add(new Entry(Float.valueOf(entity.data.get(i).y), i,
                    (StringUtils.isEmpty(entity.data.get(i).level)) ? entity.data.get(i).y : entity.data.get(i).level));
        }

        // create a dataset and give it a type
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        LineDataSet set1 = new LineDataSet(yVals, "1");
        set1.setLineWidth(1f);
        set1.setCircleSize(2f);
        set1.setCircleColor(Color.rgb(255, 255, 0));
        set1.setHighLightColor(Color.rgb(0, 0, 0));
        set1.setColor(Color.rgb(255, 255, 0));
        set1.setDrawValues(true);
        set1.setValueTextSize(10f);
        set1.setValueTextColor(Color.rgb(255, 255, 255));
        // 添加一条线
        dataSets.add(set1);
        // create a data object with the datasets
        LineData data = new LineData(xVals, dataSets);

        holder.lineChart.setDescription("");
        holder.lineChart.setDrawGridBackground(false);
        XAxis xAxis = holder.lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(Color.rgb(144, 232, 213));

        YAxis yAxis = holder.lineChart.getAxisLeft();
        // The left axis range comes from the entity's max and min, not from the plotted points.
        yAxis.setAxisMaxValue(entity.max);
        yAxis.setAxisMinValue(entity.min);
        yAxis.setInverted(isInverted);

        // Data is set before invalidate and the animation, so both act on this entity's points and
        // replace whatever a recycled row held.
        holder.lineChart.setData(data);
        holder.lineChart.invalidate();
        // 动画
        holder.lineChart.animateX(750);
        // 取消描述
        holder.lineChart.setDescription("");
    }

    /**
     * Caches the three child views, looked up once per inflated row.
     */
    class BodyChartHolder {
        private TextView titleView;
        private TextView unitView;
        private LineChart lineChart;

        private BodyChartHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.tv_title);
            unitView = (TextView) view.findViewById(R.id.tv_unit);
            lineChart = (LineChart) view.findViewById(R.id.lc_chart);
        }
    }
}
