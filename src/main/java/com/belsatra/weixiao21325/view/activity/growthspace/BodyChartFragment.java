/*
 * Shows a vertical stack of body charts for one student in a course. The arguments pick the
 * course, the student number and the chart type: type 1 loads line-chart data, and any other type
 * loads comparison data drawn as bar charts. The loader callbacks store the list in entities and
 * call showLineCharts or showBarCharts, which inflate one item per entity into chartContainer. A
 * local ACTION_ADD_OK broadcast triggers a reload. The fragment announces load start, end and
 * error through local broadcasts for its host to follow.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.GrowthController;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.BodyChartEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.customview.charting.charts.BarChart;
import com.belsatra.weixiao21325.view.customview.charting.charts.LineChart;
import com.belsatra.weixiao21325.view.customview.charting.components.XAxis;
import com.belsatra.weixiao21325.view.customview.charting.components.YAxis;
import com.belsatra.weixiao21325.view.customview.charting.data.BarData;
import com.belsatra.weixiao21325.view.customview.charting.data.BarDataSet;
import com.belsatra.weixiao21325.view.customview.charting.data.BarEntry;
import com.belsatra.weixiao21325.view.customview.charting.data.Entry;
import com.belsatra.weixiao21325.view.customview.charting.data.LineData;
import com.belsatra.weixiao21325.view.customview.charting.data.LineDataSet;
import com.belsatra.weixiao21325.view.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class BodyChartFragment extends BaseFragment {

    /**
     * Set by newInstance and cleared by releaseInstance; each newInstance call replaces the
     * previous reference.
     */
    private static BodyChartFragment instance;

    private LinearLayout chartContainer;
    private long courseId;
    private long studentNumber;
    private int chartType;
    private GrowthController dataLoader;
    /**
     * Chart list written by BodyLineChartCallback or BodyBarChartCallback just before they call
     * the matching show method, which is why it is package-private.
     */
    List<BodyChartEntity> entities;

    public static BodyChartFragment newInstance() {
        instance = new BodyChartFragment();
        return instance;
    }

    /**
     * Drops the static reference set by newInstance.
     */
    public void releaseInstance() {
        instance = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_body_chart, null);
        setRootView(view);
        // The receiver is registered before loading starts, so an add broadcast at any point in
        // the fragment's life triggers a reload; onDestroy unregisters it.
        registerAddReceiver();
        // Expects arguments carrying cid, and optionally chartType (default 8) and number (default
        // 0).
        Bundle bundle = getArguments();
        this.courseId = bundle.getLong("cid");
        this.chartType = bundle.getInt("chartType", 8);
        this.studentNumber = bundle.getLong("number", 0);

        // Views and the loader must exist before setupContent, because loadChartData uses
        // dataLoader and the callbacks fill chartContainer.
        initViews(view);
        setupContent();
        return view;
    }

    @Override
    protected void initViews(View v) {
        chartContainer = (LinearLayout) v.findViewById(R.id.ll_chart_bg);
        dataLoader = new GrowthController();
    }

    @Override
    protected void setupContent() {
        loadChartData();
    }

    /**
     * Picks the request by chartType: 1 loads line-chart data with BodyLineChartCallback, and
     * every other value, including the default 8, loads comparison data with BodyBarChartCallback.
     */
    private void loadChartData() {
        if (chartType == 1) {
            dataLoader.loadBodyChart(courseId, studentNumber, new BodyLineChartCallback(this));
        } else {
            dataLoader.loadBodyCompareChart(courseId, studentNumber, new BodyBarChartCallback(this));
        }
    }

    /**
     * Rebuilds the container from entities with one bar-chart item per entity, and only the last
     * item shows its bottom section. Chart height is half of the screen width minus 60; for
     * example, a 1080-pixel-wide screen gives (1080 - 60) / 2 = 510.
     */
    final void showBarCharts() {
        // Old items are removed first, so a reload after ACTION_ADD_OK replaces the charts rather
        // than adding to them.
        chartContainer.removeAllViews();
        int height = UserSession.getInstance().getScreenWidth() - 60;
        int index = 0;
        for (BodyChartEntity entity : entities) {
            index++;
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_body_compare_chart, null);
            TextView title = (TextView) v.findViewById(R.id.tv_title);
            TextView unit = (TextView) v.findViewById(R.id.tv_unit);
            BarChart chart = (BarChart) v.findViewById(R.id.bc_chart);
            LinearLayout bottom = (LinearLayout) v.findViewById(R.id.ll_bottom);

            // After the increment, index counts from 1, so it equals size only on the final
            // entity.
            if (index == entities.size()) {
                bottom.setVisibility(View.VISIBLE);
            } else {
                bottom.setVisibility(View.GONE);
            }
            title.setText(entity.title);
            unit.setText(entity.unit);
            bindBarChart(entity, chart, height / 2);

            chartContainer.addView(v);
        }
    }

    /**
     * Same layout as showBarCharts but with line-chart items, drawn upright because reverse is
     * passed as false.
     */
    final void showLineCharts() {
        chartContainer.removeAllViews();
        int height = UserSession.getInstance().getScreenWidth() - 60;
        int index = 0;
        for (BodyChartEntity entity : entities) {
            index++;
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_body_chart, null);
            TextView title = (TextView) v.findViewById(R.id.tv_title);
            TextView unit = (TextView) v.findViewById(R.id.tv_unit);
            LineChart chart = (LineChart) v.findViewById(R.id.lc_chart);
            LinearLayout bottom = (LinearLayout) v.findViewById(R.id.ll_bottom);

            if (index == entities.size()) {
                bottom.setVisibility(View.VISIBLE);
            } else {
                bottom.setVisibility(View.GONE);
            }
            title.setText(entity.title);
            unit.setText(entity.unit);
            bindLineChart(entity, chart, false, height / 2);

            chartContainer.addView(v);
        }
    }

    /**
     * Builds one bar data set from entity.data. Each point gives an x label, a bar value parsed
     * from its y string at index i, and a label that is its level, or y when level is empty. The y
     * axis spans entity.min to entity.max.
     */
    private void bindBarChart(BodyChartEntity entity, BarChart chart, int height) {
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        // Width 0 with weight 5 sizes the chart by layout weight rather than by a fixed width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, height, 5.0f);
        if (entity != null && entity.data != null && entity.data.size() > 0) {
            // When there are points, a negative bottom margin of 24 makes the following view
            // overlap the chart's bottom edge by 24 pixels; an empty chart gets no margin.
            params.setMargins(0, 0, 0, -24);
        } else {
            params.setMargins(0, 0, 0, 0);
        }
        chart.setLayoutParams(params);

        for (int i = 0; i < entity.data.size(); i++) {
            xVals.add(entity.data.get(i).x);
            // Float.valueOf throws NumberFormatException for a y that is not a number, so each y
            // must be a numeric string.
            yVals1.add(new BarEntry(Float.valueOf(entity.data.get(i).y).floatValue(), i,
                    StringUtils.isEmpty(entity.data.get(i).level) ? entity.data.get(i).y : entity.data.get(i).level));
        }

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        BarDataSet set1 = new BarDataSet(yVals1, "1");
        set1.setHighLightColor(Color.rgb(0, 0, 0));
        set1.setColor(Color.rgb(255, 255, 255));
        set1.setDrawValues(true);
        set1.setValueTextSize(10);
        set1.setValueTextColor(Color.rgb(255, 255, 255));
        // Half of each bar's slot is left as space between bars.
        set1.setBarSpacePercent(50);
        dataSets.add(set1); // add the datasets

        // create a data object with the datasets
        BarData data = new BarData(xVals, dataSets);

        chart.setDescription("");
        chart.setDrawGridBackground(false);
        XAxis xYAis = chart.getXAxis();
        xYAis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xYAis.setDrawGridLines(false);
        xYAis.setDrawAxisLine(true);
        xYAis.setAxisLineColor(Color.rgb(157, 232, 255));
        YAxis yAxis = chart.getAxisLeft();
        yAxis.setAxisMaxValue(entity.max);
        yAxis.setAxisMinValue(entity.min);
        // add data
        chart.setData(data);

        // invalidate redraws with the new data, and animateX then plays a 750-millisecond
        // horizontal entry animation.
        chart.invalidate();
        chart.animateX(750);

        chart.setDescription("");
    }

    /**
     * Line-chart counterpart of bindBarChart: same points, labels, axis range and margin rule, but
     * with a full-width chart of the given height and a y axis flipped when reverse is true.
     */
    private void bindLineChart(BodyChartEntity entity, LineChart chart, boolean reverse, int height) {
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        if (entity != null && entity.data != null && entity.data.size() > 0) {
            params.setMargins(0, 0, 0, -24);
        } else {
            params.setMargins(0, 0, 0, 0);
        }
        chart.setLayoutParams(params);

        for (int i = 0; i < entity.data.size(); i++) {
            xVals.add(entity.data.get(i).x);
            yVals1.add(new Entry(Float.valueOf(entity.data.get(i).y).floatValue(), i,
                    StringUtils.isEmpty(entity.data.get(i).level) ? entity.data.get(i).y : entity.data.get(i).level));
        }

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        LineDataSet set1;
        set1 = new LineDataSet(yVals1, "1");
        set1.setLineWidth(1f);
        set1.setCircleSize(2f);
        set1.setCircleColor(Color.rgb(255, 255, 255));
        set1.setHighLightColor(Color.rgb(0, 0, 0));
        set1.setColor(Color.rgb(255, 255, 0));
        set1.setDrawValues(true);
        set1.setValueTextSize(10);
        set1.setValueTextColor(Color.rgb(255, 255, 255));

        dataSets.add(set1); // add the datasets

        // create a data object with the datasets
        LineData data = new LineData(xVals, dataSets);

        chart.setDescription("");
        chart.setDrawGridBackground(false);
        XAxis xYAis = chart.getXAxis();
        xYAis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xYAis.setDrawGridLines(false);
        xYAis.setDrawAxisLine(true);
        xYAis.setAxisLineColor(Color.rgb(157, 232, 255));
        YAxis yAxis = chart.getAxisLeft();
        yAxis.setAxisMaxValue(entity.max);
        yAxis.setAxisMinValue(entity.min);
        yAxis.setInverted(reverse);

        // add data
        chart.setData(data);

        chart.invalidate();
        chart.animateX(750);

        chart.setDescription("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver added in onCreateView, so no reload runs after the fragment is
        // destroyed.
        unregisterAddReceiver();
    }

    private BroadcastReceiver addReceiver = null;

    private void registerAddReceiver() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("ACTION_ADD_OK");
        addReceiver = new AddOkReceiver();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(addReceiver, mFilter);
    }

    private void unregisterAddReceiver() {
        if (addReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(addReceiver);
        }
    }

    /**
     * Reacts only to ACTION_ADD_OK: it announces a load start and requests the data again, and the
     * callback then redraws the charts.
     */
    private class AddOkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "ACTION_ADD_OK".equals(intent.getAction())) {
                // 收到添加成功广播后重新加载图表数据
                sendLoadStart();
                loadChartData();
            }
        }
    }

    /**
     * 通知开始加载
     */
    public void sendLoadStart() {
        Intent intent = new Intent("ACTION_LOAD_START");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /**
     * Both chart callbacks send this before handling the result, so the host ends its loading
     * state even on error.
     */
    public void sendLoadOver() {
        Intent intent = new Intent("ACTION_LOAD_OVER");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /**
     * Sent only when the result is null. The action is spelled ACTION_LOAD_ERRO, and listeners
     * must match that spelling exactly.
     */
    public void sendLoadError() {
        Intent intent = new Intent("ACTION_LOAD_ERRO");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }
}
