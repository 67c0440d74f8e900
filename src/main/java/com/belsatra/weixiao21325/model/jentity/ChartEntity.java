package com.belsatra.weixiao21325.model.jentity;

import com.belsatra.weixiao21325.view.customview.charting.data.Entry;
import com.belsatra.weixiao21325.view.customview.charting.data.LineData;
import com.belsatra.weixiao21325.view.customview.charting.data.LineDataSet;

import java.util.ArrayList;

/**
 * A score trend chart: its title and Y range, and the points to draw.
 */
public class ChartEntity {
    public Options options;
    public ArrayList<Point> data;

    /**
     * The points as one line: x labels from each point's x, values from its y, and each value
     * labelled with the point's level, or its y when it has no level.
     */
    public LineData getLineData() {
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        // Null data gives a chart with one empty line.
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                Point point = data.get(i);
                xVals.add(point.x);
                // e.g. x "Mon", y "80", level "" gives Entry(80.0, 0, "80"); a non-numeric y
                // throws NumberFormatException, a null y NullPointerException.
                yVals.add(new Entry(Float.valueOf(point.y), i,
                        point.level == null || point.level.length() == 0 ? point.y : point.level));
            }
        }
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        // Without options the line is labelled "".
        dataSets.add(new LineDataSet(yVals, options == null ? "" : options.title));
        return new LineData(xVals, dataSets);
    }

    /**
     * The chart's title and Y axis.
     */
    public static class Options {
        public String title;
        public Axis y;
    }

    /**
     * The range of an axis.
     */
    public static class Axis {
        public float max;
        public float min;
    }

    /**
     * One point: the x label, the y value and an optional level shown in place of the value.
     */
    public static class Point {
        public String x;
        public String y;
        public String level;
    }
}
