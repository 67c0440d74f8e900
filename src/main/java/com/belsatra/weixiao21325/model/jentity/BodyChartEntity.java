package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * One body-measurement chart: title, unit, axis range and the points.
 */
public class BodyChartEntity {
    public String title;
    public String unit;
    /**
     * max and min bound the value axis.
     */
    public float max;
    public float min;
    public ArrayList<Point> data;

    /** One point: its x label, its value and an optional level shown instead of the value. */
    public static class Point {
        public String x;
        /**
         * y is text and must be parsed before it can be drawn.
         */
        public String y;
        public String level;
    }
}
