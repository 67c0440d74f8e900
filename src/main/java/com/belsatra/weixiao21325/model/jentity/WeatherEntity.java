package com.belsatra.weixiao21325.model.jentity;

import java.util.ArrayList;

/**
 * The weather service's answer for a city: its forecast by day, today first.
 */
public class WeatherEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The forecast part of the answer.
     */
    public static class Data {
        /**
         * Private, with no setters, so only a reflective parser can fill these fields.
         */
        private ArrayList<Forecast> forecast;

        /**
         * Index 0 is today; check that the list is not empty or null first.
         */
        public ArrayList<Forecast> getForecast() {
            return forecast;
        }
    }

    /**
     * One day's forecast: the low and high temperature texts.
     */
    public static class Forecast {
        /**
         * Temperatures are text, not numbers; parse them before comparing.
         */
        private String low;
        private String high;

        public String getLow() {
            return low;
        }

        public String getHigh() {
            return high;
        }
    }
}
