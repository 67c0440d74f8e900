package com.belsatra.weixiao21325.analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the app's numbered usage events. The analytics service itself is outside the app, so
 * the events stay in memory here.
 */
public class StatisticsManager {
    private static final StatisticsManager instance = new StatisticsManager();
    /**
     * The list only grows, because this class never removes an event.
     */
    private final List<Integer> events = new ArrayList<>();

    public static StatisticsManager getInstance() {
        return instance;
    }

    /**
     * Synchronized so calls from several threads add to the list one at a time. The four aliases
     * below all end here.
     */
    public synchronized void onEvent(int eventId) {
        events.add(eventId);
    }

    public void recordEvent(int eventId) {
        onEvent(eventId);
    }

    public void logEvent(int eventId) {
        onEvent(eventId);
    }

    public void record(int eventId) {
        onEvent(eventId);
    }

    public void trackEvent(int eventId) {
        onEvent(eventId);
    }

}
