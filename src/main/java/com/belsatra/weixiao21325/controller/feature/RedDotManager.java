package com.belsatra.weixiao21325.controller.feature;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.belsatra.weixiao21325.MainApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The red dots: which modules hold items the user has not opened yet. refresh() asks the server for
 * the newest item id of each module (of the school, the classes, the growth space, leave, the
 * circle and the growth tab); the mark*Read* methods record on the device how far the user has
 * read. A module is new while its newest id is above the id read up to. After a change the
 * screens are told through ACTION_UPDATE_SCHOOL, ACTION_UPDATE_CLASS or ACTION_UPDATE_SPACE.
 */
public class RedDotManager extends BaseController {
    /**
     * Sent through LocalBroadcastManager, so only receivers inside this app hear them.
     */
    public static final String ACTION_UPDATE_SCHOOL = "ACTION_UPDATE_SCHOOL";
    public static final String ACTION_UPDATE_CLASS = "ACTION_UPDATE_CLASS";
    public static final String ACTION_UPDATE_SPACE = "ACTION_UPDATE_SPACE";

    static final String SCOPE_SCHOOL = "school";
    static final String SCOPE_CLASS = "class";
    static final String SCOPE_SPACE = "space";
    static final String SCOPE_LEAVE = "leave";
    static final String SCOPE_FOUNDS = "founds";
    static final String SCOPE_GROWTH = "growth";

    /** The class comments module: its new items count only where a class has it. */
    private static final int TYPE_COMMENTS = 26;

    private static final String PREFS_NAME = "red_dot";
    private static final String KEY_LATEST = "latest";
    private static final String KEY_BADGE_COUNT = "badge_count";

    /** The newest item of one module as the server reported it; cid is 0 outside classes. */
    static class Dot {
        String scope;
        long mid;
        long cid;
        int type;
        long tid;
    }

    private static RedDotManager instance;
    private final Context context;
    private final SharedPreferences prefs;
    private final List<Dot> dots = new ArrayList<>();

    /**
     * The context is compared by identity. The same application keeps the instance and its loaded
     * dots.
     */
    public static synchronized RedDotManager getInstance() {
        // A new application (as after a restart) reads its own preferences.
        if (instance == null || instance.context != MainApplication.getContext()) {
            instance = new RedDotManager();
        }
        return instance;
    }

    private RedDotManager() {
        context = MainApplication.getContext();
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Starts from the list stored by the last successful refresh. The default "[]" gives no
        // dots on a first launch.
        load(prefs.getString(KEY_LATEST, "[]"));
    }

    /**
     * Fetches the newest item ids; on a failed request the dots stay as last known.
     */
    public void refresh() {
        apiClient.getRedDots(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A refusal leaves the dots as they were. With no error listener, a failed request
                // changes nothing either.
                if (response != null && isSuccess(response.toString())) {
                    String message = getMessage(response.toString());
                    // Stored before loading, so the next launch starts from this list. The read
                    // marks are kept, so a module stays read until its newest id rises.
                    prefs.edit().putString(KEY_LATEST, message).apply();
                    load(message);
                    // One reply can change every scope, so all three groups of screens are told.
                    notifyChanged(ACTION_UPDATE_SCHOOL);
                    notifyChanged(ACTION_UPDATE_CLASS);
                    notifyChanged(ACTION_UPDATE_SPACE);
                }
            }
        }, null);
    }

    /** Keeps the number the app's launcher badge should show. */
    public void updateBadgeCount(String count) {
        // Kept as the string given; nothing in this class reads it back.
        prefs.edit().putString(KEY_BADGE_COUNT, count).apply();
    }

    // ---- marking read; an item id of 0 means everything the module has ----

    public void markSchoolRead(long mid, long tid) {
        markRead(SCOPE_SCHOOL, mid, 0, tid);
        notifyChanged(ACTION_UPDATE_SCHOOL);
    }

    /** Marks every school module of that module type read. */
    public void markSchoolReadByType(long type, long tid) {
        for (Dot dot : new ArrayList<>(dots)) {
            if (SCOPE_SCHOOL.equals(dot.scope) && dot.type == type) {
                // The tid is applied to each matching module. A tid of 0 marks each one read up to
                // its own newest id.
                markRead(SCOPE_SCHOOL, dot.mid, 0, tid);
            }
        }
        notifyChanged(ACTION_UPDATE_SCHOOL);
    }

    public void markLeaveRead(long mid, long tid) {
        markRead(SCOPE_LEAVE, mid, 0, tid);
        notifyChanged(ACTION_UPDATE_SCHOOL);
    }

    public void markClassReadUpTo(long mid, long cid, long tid) {
        markRead(SCOPE_CLASS, mid, cid, tid);
        notifyChanged(ACTION_UPDATE_CLASS);
    }

    public void markSpaceReadUpTo(long mid, long cid, long tid) {
        markRead(SCOPE_SPACE, mid, cid, tid);
        notifyChanged(ACTION_UPDATE_SPACE);
    }

    public void markSpaceRead(long mid, long cid) {
        markSpaceReadUpTo(mid, cid, 0);
    }

    /** The growth tab has been opened: its own news is read. */
    public void clearGrowthNew() {
        for (Dot dot : new ArrayList<>(dots)) {
            if (SCOPE_GROWTH.equals(dot.scope)) {
                // Each growth module is marked read up to its newest id, under the cid the server
                // reported.
                markRead(SCOPE_GROWTH, dot.mid, dot.cid, 0);
            }
        }
        notifyChanged(ACTION_UPDATE_SPACE);
    }

    // ---- asking ----

    /** A school module has new items. */
    public boolean hasNewInModule(long mid) {
        for (Dot dot : dots) {
            if (SCOPE_SCHOOL.equals(dot.scope) && dot.mid == mid && isNew(dot)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasClassNew(long mid, long cid) {
        for (Dot dot : dots) {
            if (SCOPE_CLASS.equals(dot.scope) && dot.mid == mid && dot.cid == cid && isNew(dot)) {
                return true;
            }
        }
        return false;
    }

    /** Any module of the class has new items; the comments module only when withComments. */
    public boolean hasClassNewFor(long cid, boolean withComments) {
        // The comments module counts only when withComments is true.
        for (Dot dot : dots) {
            if (SCOPE_CLASS.equals(dot.scope) && dot.cid == cid && (withComments || dot.type != TYPE_COMMENTS)
                    && isNew(dot)) {
                return true;
            }
        }
        return false;
    }

    /** Any school module, leave included, has new items. */
    public boolean hasAnyNew() {
        for (Dot dot : dots) {
            // Only school and leave count here. Class, space, circle and growth dots are left out.
            if ((SCOPE_SCHOOL.equals(dot.scope) || SCOPE_LEAVE.equals(dot.scope)) && isNew(dot)) {
                return true;
            }
        }
        return false;
    }

    /** The circle has new posts. */
    public boolean hasFoundsNew() {
        return hasNewIn(SCOPE_FOUNDS);
    }

    /** The growth space has new reports. */
    public boolean hasSpaceNew() {
        return hasNewIn(SCOPE_SPACE);
    }

    private boolean hasNewIn(String scope) {
        for (Dot dot : dots) {
            if (scope.equals(dot.scope) && isNew(dot)) {
                return true;
            }
        }
        return false;
    }

    private boolean isNew(Dot dot) {
        // A mark never stored reads as 0, so a module is new whenever its tid is positive. A tid
        // of 0 or less never shows as new.
        return dot.tid > prefs.getLong(readKey(dot.scope, dot.mid, dot.cid), 0);
    }

    /**
     * A tid of 0 or less means up to the newest id known for that scope, mid and cid. If no dot
     * matches, nothing is stored.
     */
    private void markRead(String scope, long mid, long cid, long tid) {
        long upTo = tid;
        if (tid <= 0) {
            for (Dot dot : dots) {
                if (scope.equals(dot.scope) && dot.mid == mid && dot.cid == cid) {
                    upTo = Math.max(upTo, dot.tid);
                }
            }
        }
        String key = readKey(scope, mid, cid);
        // The mark only moves forward. For example, with 40 stored, a tid of 35 changes nothing,
        // and tid 0 with a newest id of 52 stores 52.
        if (upTo > prefs.getLong(key, 0)) {
            prefs.edit().putLong(key, upTo).apply();
        }
    }

    private static String readKey(String scope, long mid, long cid) {
        // Module 3 of class 17 gives "read_class_3_17". cid is 0 outside classes.
        return "read_" + scope + "_" + mid + "_" + cid;
    }

    private void load(String json) {
        // Cleared first, so an unreadable array leaves no dots. An error partway through keeps the
        // items read before it.
        dots.clear();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                Dot dot = new Dot();
                // Missing fields read as an empty string or 0, and a tid of 0 never counts as new.
                dot.scope = item.optString("scope");
                dot.mid = item.optLong("mid");
                dot.cid = item.optLong("cid");
                dot.type = item.optInt("type");
                dot.tid = item.optLong("tid");
                dots.add(dot);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void notifyChanged(String action) {
        LocalBroadcastManager.getInstance(MainApplication.getContext()).sendBroadcast(new Intent(action));
    }
}
