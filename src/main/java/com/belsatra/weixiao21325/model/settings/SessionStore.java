package com.belsatra.weixiao21325.model.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belsatra.weixiao21325.MainApplication;

/**
 * App-level state kept in its own SharedPreferences file: tab names and red dots, drafts, the last
 * leave auditor, reminder and read times, the SSO info and the notification switch.
 */
public class SessionStore {
    private static final String PREFS_NAME = "session_store";

    private static final String KEY_SSO_INFO = "sso_info";
    private static final String KEY_TAB_NAMES = "tab_names";
    private static final String KEY_TAB_NEW = "tab_new";
    private static final String KEY_CLASS_HAS_NEW = "class_has_new";
    private static final String KEY_HAS_NOTICE = "has_notice";
    private static final String KEY_GROWTH_NEW = "growth_new";
    private static final String KEY_ME_NEW = "me_new";
    private static final String KEY_EDU_ME_NEW = "edu_me_new";
    private static final String KEY_NEW_CHECK = "new_check";
    private static final String KEY_UNREAD_MESSAGE_COUNT = "unread_message_count";
    private static final String KEY_NOTIFY_ENABLED = "notify_enabled";
    private static final String KEY_LAST_EVENT_ID = "last_event_id";
    private static final String KEY_LEAVE_AUDITOR_ID = "leave_auditor_id";
    private static final String KEY_LEAVE_AUDITOR_NAME = "leave_auditor_name";
    private static final String KEY_LEAVE_CARBON_COPY = "leave_carbon_copy";
    private static final String KEY_MENU_ORDER = "menu_order";
    private static final String KEY_LOCAL_MENU_ORDER = "local_menu_order";
    private static final String PREFIX_COMMENT_DRAFT = "comment_draft_";
    private static final String PREFIX_REMIND_TIME = "remind_time_";
    private static final String PREFIX_READ_TIME = "read_time_";

    /** Titles of the five bureau tabs until the server has sent its own. */
    private static final String DEFAULT_TAB_CONFIG = "消息,通讯录,教育局,工作,我";

    private static SessionStore instance;
    private final Context context = MainApplication.getContext();
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public static synchronized SessionStore getInstance() {
        // A new application (as after a restart) reads its own preferences.
        if (instance == null || instance.context != MainApplication.getContext()) {
            instance = new SessionStore();
        }
        return instance;
    }

    private SessionStore() {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /** Writes all pending changes to disk at once. */
    public void save() {
        editor.commit();
    }

    private void putString(String key, String value) {
        editor.putString(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).apply();
    }

    private void putLong(String key, long value) {
        editor.putLong(key, value).apply();
    }

    // ---- SSO ----

    /** The SSO info the server sent after sign-in; "" until then. */
    public String getSsoInfo() {
        return prefs.getString(KEY_SSO_INFO, "");
    }

    public void setLoginMessage(String message) {
        putString(KEY_SSO_INFO, message);
    }

    // ---- tabs ----

    /** The tab titles, comma separated, as the server sent them. */
    public void setTeacherApplyResult(String tabNames) {
        putString(KEY_TAB_NAMES, tabNames);
    }

    public String getTabNames() {
        return prefs.getString(KEY_TAB_NAMES, "");
    }

    public String getChildrenInfo() {
        return getTabNames();
    }

    public String getTabConfig() {
        String names = getTabNames();
        return TextUtils.isEmpty(names) ? DEFAULT_TAB_CONFIG : names;
    }

    public void setTabNew(boolean hasNew) {
        putBoolean(KEY_TAB_NEW, hasNew);
    }

    public boolean hasContactsUpdate() {
        return prefs.getBoolean(KEY_TAB_NEW, false);
    }

    public void setClassHasNew(boolean hasNew) {
        putBoolean(KEY_CLASS_HAS_NEW, hasNew);
    }

    public boolean hasBreauUpdate() {
        return prefs.getBoolean(KEY_CLASS_HAS_NEW, false);
    }

    public void setHasNotice(boolean hasNotice) {
        putBoolean(KEY_HAS_NOTICE, hasNotice);
    }

    public boolean hasWorkUpdate() {
        return prefs.getBoolean(KEY_HAS_NOTICE, false);
    }

    public boolean hasNewNotice() {
        return prefs.getBoolean(KEY_HAS_NOTICE, false);
    }

    public void setExploreNew(boolean hasNew) {
        putBoolean(KEY_HAS_NOTICE, hasNew);
    }

    /** The growth tab's red dot, until the tab is first opened. */
    public boolean isGrowthNew() {
        return prefs.getBoolean(KEY_GROWTH_NEW, true);
    }

    public void setGrowthNew(boolean hasNew) {
        putBoolean(KEY_GROWTH_NEW, hasNew);
    }

    public void setMeNew(boolean hasNew) {
        putBoolean(KEY_ME_NEW, hasNew);
    }

    public void setEduMeNew(boolean hasNew) {
        putBoolean(KEY_EDU_ME_NEW, hasNew);
    }

    public boolean hasMeUpdate() {
        return prefs.getBoolean(KEY_EDU_ME_NEW, false);
    }

    /** A staff application waits for review. */
    public boolean hasNewCheck() {
        return prefs.getBoolean(KEY_NEW_CHECK, false);
    }

    // ---- Me menu ----

    public void setUnreadMessageCount(int count) {
        editor.putInt(KEY_UNREAD_MESSAGE_COUNT, count).apply();
    }

    public void setUnreadCount(int count) {
        setUnreadMessageCount(count);
    }

    /** The Me menu as a guest last saw it. */
    public void saveMenuOrder(String[] items) {
        putString(KEY_MENU_ORDER, TextUtils.join(",", items));
    }

    /** The Me menu as the signed-in user last saw it. */
    public void saveLocalMenuOrder(String[] items) {
        putString(KEY_LOCAL_MENU_ORDER, TextUtils.join(",", items));
    }

    // ---- settings ----

    public boolean isNotifyEnabled() {
        return prefs.getBoolean(KEY_NOTIFY_ENABLED, true);
    }

    public void setNotifyEnabled(boolean enabled) {
        putBoolean(KEY_NOTIFY_ENABLED, enabled);
    }

    // ---- special events ----

    /** The newest special event already shown. */
    public long getLastEventId() {
        return prefs.getLong(KEY_LAST_EVENT_ID, 0);
    }

    public void setLastEventId(long eventId) {
        putLong(KEY_LAST_EVENT_ID, eventId);
    }

    // ---- teacher comments ----

    public String getCommentDraft(long studentNumberId) {
        return prefs.getString(PREFIX_COMMENT_DRAFT + studentNumberId, "");
    }

    public void saveCommentDraft(long studentNumberId, String draft) {
        putString(PREFIX_COMMENT_DRAFT + studentNumberId, draft);
    }

    // ---- leave ----

    /** The last auditor chosen, in "sid:id" form. */
    public String getLeaveAuditorId() {
        return prefs.getString(KEY_LEAVE_AUDITOR_ID, "");
    }

    public void setLeaveAuditorId(String auditorId) {
        putString(KEY_LEAVE_AUDITOR_ID, auditorId);
    }

    public String getLeaveAuditorName() {
        return prefs.getString(KEY_LEAVE_AUDITOR_NAME, "");
    }

    public void setLeaveAuditorName(String name) {
        putString(KEY_LEAVE_AUDITOR_NAME, name);
    }

    /** The last carbon-copy people, as JSON. */
    public String getLeaveCarbonCopy() {
        return prefs.getString(KEY_LEAVE_CARBON_COPY, "");
    }

    public void setLeaveCarbonCopy(String json) {
        putString(KEY_LEAVE_CARBON_COPY, json);
    }

    // ---- homework reminders ----

    /** When the last reminder for this task and state was sent, 0 if none is pending. */
    public long getRemindTime(long classId, long taskId, int state) {
        return prefs.getLong(PREFIX_REMIND_TIME + classId + "_" + taskId + "_" + state, 0);
    }

    public void setRemindTime(long classId, long taskId, int state, long time) {
        putLong(PREFIX_REMIND_TIME + classId + "_" + taskId + "_" + state, time);
    }

    // ---- system message read times ----

    public void setLastReadTime(long type, long time) {
        putLong(PREFIX_READ_TIME + type, time);
    }

    public void saveReadTime(long type, long time) {
        setLastReadTime(type, time);
    }
}
