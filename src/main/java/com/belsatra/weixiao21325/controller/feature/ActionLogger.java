package com.belsatra.weixiao21325.controller.feature;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.belsatra.weixiao21325.MainApplication;
import com.belsatra.weixiao21325.view.activity.SplashScreenActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own log of what the user did in this session: screen actions by number and the
 * notices that arrived. It is kept in memory only; flush and reset empty it. A notice that arrives
 * is also shown as a notification that opens the app.
 */
public class ActionLogger {
    private static ActionLogger instance;

    /** One logged action; the notice fields are empty for plain actions. */
    static class Entry {
        final int action;
        final long time;
        final String title;
        final String description;
        final String cid;
        final long tid;
        final long mid;

        Entry(int action, String title, String description, String cid, long tid, long mid) {
            this.action = action;
            // The entry's time is the moment of logging, taken in the constructor.
            this.time = System.currentTimeMillis();
            this.title = title;
            this.description = description;
            this.cid = cid;
            this.tid = tid;
            this.mid = mid;
        }
    }

    /** Action numbers of the two notice records. */
    static final int ACTION_NOTICE = -1;
    /**
     * These numbers are kept negative, and a screen action logged with -1 or -2 would read as a
     * notice.
     */
    static final int ACTION_COURSE_NOTICE = -2;

    private final List<Entry> entries = new ArrayList<>();
    private long startTime;

    public static synchronized ActionLogger getInstance() {
        if (instance == null) {
            instance = new ActionLogger();
        }
        return instance;
    }

    /** Marks the start of the session the following actions belong to. */
    public synchronized void start() {
        startTime = System.currentTimeMillis();
    }

    public synchronized void log(int action) {
        // Plain actions carry empty strings and zero ids, never null.
        entries.add(new Entry(action, "", "", "", 0, 0));
    }

    public void logAction(int action) {
        log(action);
    }

    /** A notice that arrived: its text, and the item (tid) and module (mid) it points to. */
    public synchronized void recordNotice(String description, String title, long tid, long mid) {
        entries.add(new Entry(ACTION_NOTICE, title, description, "", tid, mid));
        // The notification is posted while the logger's lock is still held.
        showNotification(title, description, tid);
    }

    /** A class course notice that arrived, for class cid. */
    public synchronized void recordCourseNotice(String description, String title, String cid, long tid, long mid) {
        entries.add(new Entry(ACTION_COURSE_NOTICE, title, description, cid, tid, mid));
        showNotification(title, description, tid);
    }

    /** A notification with the notice's title and description; tapping it opens the app. */
    private void showNotification(String title, String description, long tid) {
        Context context = MainApplication.getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8 a notification needs a channel. Creating the channel again with the
            // same "notice" id on every notice doesn't add a second one, and the builder must use
            // the same id.
            manager.createNotificationChannel(new NotificationChannel("notice", "通知", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, "notice");
        } else {
            builder = new Notification.Builder(context);
        }
        // The start comes from a notification, outside any activity, so it needs a new task.
        Intent open = new Intent(context, SplashScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.setSmallIcon(android.R.drawable.stat_notify_more).setContentTitle(title).setContentText(description)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, (int) tid, open, PendingIntent.FLAG_IMMUTABLE));
        manager.notify((int) tid, builder.build());
    }

    /** Ends the log: the recorded actions are dropped. */
    public synchronized void flush() {
        // flush and reset both empty the list; only reset also restarts startTime.
        entries.clear();
    }

    /** Starts over for another user: the log is emptied and a new session begins. */
    public synchronized void reset() {
        entries.clear();
        startTime = System.currentTimeMillis();
    }
}
