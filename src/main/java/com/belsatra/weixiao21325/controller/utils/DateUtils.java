package com.belsatra.weixiao21325.controller.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and day arithmetic. Every timestamp taken here is in milliseconds; the server's
 * second-based datelines are multiplied by 1000 by the callers.
 */
public class DateUtils {

    private static String format(String pattern, long millis) {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe. The time zone
        // is the device default.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** Today's time "HH:mm", e.g. "08:05"; an other day's as {@link #formatPastTime}, e.g. "03-05 08:05". */
    public static String formatTime(long millis) {
        // "Today" means the same calendar day, not within 24 hours. For example, 23:59 yesterday
        // shows as "MM-dd HH:mm".
        return daysBeforeNow(millis) == 0 ? format("HH:mm", millis) : formatPastTime(millis);
    }

    /** "yyyy-MM-dd", e.g. "2017-03-05". */
    public static String formatDate(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /** "yyyy-MM-dd HH:mm", the form {@link #toTimestamp} reads back. */
    public static String formatDateTime(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /** One end of an event's time range, e.g. "03月05日 08:00". */
    public static String formatEventDate(long millis) {
        return format("MM月dd日 HH:mm", millis);
    }

    /** A thread's time in the forum list, e.g. "03-05 08:00". */
    public static String formatForumTime(long millis) {
        return format("MM-dd HH:mm", millis);
    }

    /** A thread's date in the user's own thread list, e.g. "2017-03-05". */
    public static String formatMyForumTime(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /** A message from today: its time only. */
    public static String formatTodayTime(long millis) {
        return format("HH:mm", millis);
    }

    /** A message from an earlier day: day and time, e.g. "03-05 08:00". */
    public static String formatPastTime(long millis) {
        return format("MM-dd HH:mm", millis);
    }

    /** A file's modification time, "yyyy-MM-dd HH:mm". */
    public static String formatTimestamp(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /** Today's date for the weather line, e.g. "03月05日". */
    public static String getDateText() {
        return format("MM月dd日", System.currentTimeMillis());
    }

    /**
     * Parses the text with the pattern and returns the time in seconds as a string, or null when
     * the text does not match the pattern.
     */
    public static String toTimestamp(String text, String pattern) {
        try {
            Date date = new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
            // Integer division drops milliseconds. For example, 1488672000999 ms gives
            // "1488672000".
            return String.valueOf(date.getTime() / 1000);
        } catch (ParseException e) {
            return null;
        }
    }

    public static boolean isToday(Date date) {
        return daysBeforeNow(date.getTime()) == 0;
    }

    public static boolean isYesterday(Date date) {
        return daysBeforeNow(date.getTime()) == 1;
    }

    /**
     * Calendar days from the given day to today: 0 for today, 1 for yesterday, negative for a
     * future day.
     */
    public static int daysBeforeNow(long millis) {
        long day = startOfDay(millis);
        long today = startOfDay(System.currentTimeMillis());
        // Rounding absorbs daylight-saving days of 23 or 25 hours. For example, 23h/24h is about
        // 0.96 and rounds to 1. Two plain days give 172800000 / 86400000 = 2.
        return (int) Math.round((today - day) / (24 * 60 * 60 * 1000.0));
    }

    public static int getDayDiff(long millis) {
        return daysBeforeNow(millis);
    }

    public static int daysFromToday(long millis) {
        return daysBeforeNow(millis);
    }

    private static long startOfDay(long millis) {
        // Uses the device's default time zone, the same as the formatters.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
