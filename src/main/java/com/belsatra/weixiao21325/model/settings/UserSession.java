package com.belsatra.weixiao21325.model.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.Formatter;

import com.belsatra.weixiao21325.MainApplication;

import java.io.File;

/**
 * The signed-in user's profile, the screen metrics and the one-time guide and "new" flags, kept in
 * SharedPreferences so they survive a restart.
 */
public class UserSession {
    private static final String PREFS_NAME = "user_session";

    private static final String KEY_UID = "uid";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_TYPE = "user_type";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_REAL_NAME = "real_name";
    private static final String KEY_AVATAR = "avatar";
    private static final String KEY_SEX = "sex";
    private static final String KEY_BIRTH_YEAR = "birth_year";
    private static final String KEY_BIRTH_MONTH = "birth_month";
    private static final String KEY_BIRTH_DAY = "birth_day";
    private static final String KEY_START_YEAR = "start_year";
    private static final String KEY_STUDENT_ID = "student_id";
    private static final String KEY_WHATS_UP = "whats_up";
    private static final String KEY_BIRTH_PROVINCE = "birth_province";
    private static final String KEY_BIRTH_CITY = "birth_city";
    private static final String KEY_BIRTH_DISTRICT = "birth_district";
    private static final String KEY_RESIDE_PROVINCE = "reside_province";
    private static final String KEY_RESIDE_CITY = "reside_city";
    private static final String KEY_RESIDE_DISTRICT = "reside_district";
    private static final String KEY_BLOOD = "blood";
    private static final String KEY_TEL = "tel";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_QQ = "qq";
    private static final String KEY_MSN = "msn";
    private static final String KEY_AUTHORITY = "authority";
    private static final String KEY_CID = "cid";
    private static final String KEY_ROLE_ID = "role_id";
    private static final String KEY_TITLE = "title";
    private static final String KEY_REASON = "reason";
    private static final String KEY_CHECKED = "checked";
    private static final String KEY_CLASSES = "classes";
    private static final String KEY_CLASS_NAME = "class_name";
    private static final String KEY_CLASS_COUNT = "class_count";
    private static final String KEY_SCHOOL_JOB = "school_job";
    private static final String KEY_SCHOOL_COURSE = "school_course";
    private static final String KEY_STUDENT_NUMBER_ID = "student_number_id";
    private static final String KEY_STUDENT_NUMBER = "student_number";
    private static final String KEY_STUDENT_NUMBER_STATUS = "student_number_status";
    private static final String KEY_STUDENT_NAME = "student_name";
    private static final String KEY_STUDENT_SEX = "student_sex";
    private static final String KEY_EK = "ek";
    private static final String KEY_GRADE = "grade";
    private static final String KEY_SCHOOL_ID = "school_id";
    private static final String KEY_SCHOOL_TYPE = "school_type";
    private static final String KEY_CREDIT = "credit";
    private static final String KEY_WEATHER_TEXT = "weather_text";
    private static final String KEY_MODULE_NAME = "module_name";
    private static final String KEY_LOGIN_ERROR_MESSAGE = "login_error_message";
    private static final String KEY_SSO_LOGIN_ENABLED = "sso_login_enabled";
    private static final String KEY_SSO_LOGIN_URL = "sso_login_url";
    private static final String KEY_CACHE_SUMMARY = "cache_summary";

    private static final String KEY_SCREEN_WIDTH = "screen_width";
    private static final String KEY_SCREEN_HEIGHT = "screen_height";
    private static final String KEY_XDPI = "xdpi";
    private static final String KEY_DENSITY = "density";
    private static final String KEY_CONTENT_WIDTH_DP = "content_width_dp";

    private static final String KEY_SHOW_INTRO = "show_intro";
    private static final String KEY_SHOW_GUIDE = "show_guide";
    private static final String KEY_SHOW_SECONDARY_GUIDE = "show_secondary_guide";
    private static final String KEY_SHOW_SCORE_GUIDE = "show_score_guide";
    private static final String KEY_SHOW_BODY_TIP = "show_body_tip";
    private static final String KEY_PHOTO_FLAG = "photo_flag";
    private static final String KEY_CUSTOM_THEME_PHOTO_FLAG = "custom_theme_photo_flag";
    private static final String KEY_MASKING_DONE = "masking_done";
    private static final String KEY_GROWTH_MASKING_DONE = "growth_masking_done";

    private static final String KEY_NEW_ACCOUNT_NOTICE = "new_account_notice";
    private static final String KEY_NEW_FEEDBACK_REPLY = "new_feedback_reply";
    private static final String KEY_NEW_APP_VERSION = "new_app_version";
    private static final String KEY_NEW_INVITATION = "new_invitation";
    private static final String KEY_NEW_MODULE_TIP = "new_module_tip";
    private static final String KEY_NEW_CREDIT = "new_credit";
    private static final String KEY_NEW_WAGES = "new_wages";
    private static final String KEY_NEW_TEACHER_APPLY = "new_teacher_apply";
    private static final String KEY_NEW_LEAVE = "new_leave";
    private static final String KEY_NEW_GROWTH = "new_growth";

    private static UserSession instance;
    private final Context context = MainApplication.getContext();
    private SharedPreferences prefs;

    public static synchronized UserSession getInstance() {
        // A new application (as after a restart) reads its own preferences.
        if (instance == null || instance.context != MainApplication.getContext()) {
            instance = new UserSession();
        }
        return instance;
    }

    private UserSession() {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private String getString(String key) {
        return prefs.getString(key, "");
    }

    private void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    private void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    private void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    private void putFloat(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    // ---- account ----

    /** 0 means signed out. */
    public long getUid() {
        return prefs.getLong(KEY_UID, 0);
    }

    public long getUserId() {
        return getUid();
    }

    public void setUid(long uid) {
        putLong(KEY_UID, uid);
    }

    public String getToken() {
        return getString(KEY_TOKEN);
    }

    public void setToken(String token) {
        putString(KEY_TOKEN, token);
    }

    /** 0 none, 2 bureau admin, 6 parent, 7 teacher, 9 school admin; any other value a student. */
    public int getUserType() {
        return prefs.getInt(KEY_USER_TYPE, 0);
    }

    public int getRole() {
        return getUserType();
    }

    public void setUserType(int userType) {
        putInt(KEY_USER_TYPE, userType);
    }

    public String getUserName() {
        return getString(KEY_USER_NAME);
    }

    public String getUsername() {
        return getUserName();
    }

    public void setUserName(String userName) {
        putString(KEY_USER_NAME, userName);
    }

    public String getRealName() {
        return getString(KEY_REAL_NAME);
    }

    public String getName() {
        return getRealName();
    }

    public void setRealName(String realName) {
        putString(KEY_REAL_NAME, realName);
    }

    public String getAvatar() {
        return getString(KEY_AVATAR);
    }

    public String getAvatarUrl() {
        return getAvatar();
    }

    public void setAvatar(String avatar) {
        putString(KEY_AVATAR, avatar);
    }

    public int getSex() {
        return prefs.getInt(KEY_SEX, 0);
    }

    public void setSex(int sex) {
        putInt(KEY_SEX, sex);
    }

    public int getBirthYear() {
        return prefs.getInt(KEY_BIRTH_YEAR, 0);
    }

    public void setBirthYear(int birthYear) {
        putInt(KEY_BIRTH_YEAR, birthYear);
    }

    public int getBirthMonth() {
        return prefs.getInt(KEY_BIRTH_MONTH, 0);
    }

    public void setBirthMonth(int birthMonth) {
        putInt(KEY_BIRTH_MONTH, birthMonth);
    }

    public int getBirthDay() {
        return prefs.getInt(KEY_BIRTH_DAY, 0);
    }

    public void setBirthDay(int birthDay) {
        putInt(KEY_BIRTH_DAY, birthDay);
    }

    public int getStartYear() {
        return prefs.getInt(KEY_START_YEAR, 0);
    }

    public String getStudentId() {
        return getString(KEY_STUDENT_ID);
    }

    public void setStudentId(String studentId) {
        putString(KEY_STUDENT_ID, studentId);
    }

    /** The personal signature. */
    public String getWhatsUp() {
        return getString(KEY_WHATS_UP);
    }

    public void setWhatsUp(String whatsUp) {
        putString(KEY_WHATS_UP, whatsUp);
    }

    public void setIntro(String intro) {
        setWhatsUp(intro);
    }

    /** Native place: province. */
    public String getSheng() {
        return getString(KEY_BIRTH_PROVINCE);
    }

    public void setBirthProvince(String province) {
        putString(KEY_BIRTH_PROVINCE, province);
    }

    /** Native place: city. */
    public String getShi() {
        return getString(KEY_BIRTH_CITY);
    }

    public void setBirthCity(String city) {
        putString(KEY_BIRTH_CITY, city);
    }

    /** Native place: district. */
    public String getQu() {
        return getString(KEY_BIRTH_DISTRICT);
    }

    /** Residence: province. */
    public String getShengAddress() {
        return getString(KEY_RESIDE_PROVINCE);
    }

    public void setResideProvince(String province) {
        putString(KEY_RESIDE_PROVINCE, province);
    }

    /** Residence: city. */
    public String getShiAddress() {
        return getString(KEY_RESIDE_CITY);
    }

    public void setResideCity(String city) {
        putString(KEY_RESIDE_CITY, city);
    }

    /** Residence: district. */
    public String getQuAddress() {
        return getString(KEY_RESIDE_DISTRICT);
    }

    public String getBlood() {
        return getString(KEY_BLOOD);
    }

    public void setBlood(String blood) {
        putString(KEY_BLOOD, blood);
    }

    public String getTel() {
        return getString(KEY_TEL);
    }

    public String getMobile() {
        return getTel();
    }

    public String getPhone() {
        return getTel();
    }

    public void setTel(String tel) {
        putString(KEY_TEL, tel);
    }

    public String getEmail() {
        return getString(KEY_EMAIL);
    }

    public void setEmail(String email) {
        putString(KEY_EMAIL, email);
    }

    public String getQq() {
        return getString(KEY_QQ);
    }

    public void setQq(String qq) {
        putString(KEY_QQ, qq);
    }

    public String getMsn() {
        return getString(KEY_MSN);
    }

    public void setMsn(String msn) {
        putString(KEY_MSN, msn);
    }

    public int getAuthority() {
        return prefs.getInt(KEY_AUTHORITY, 0);
    }

    public void setAuthority(int authority) {
        putInt(KEY_AUTHORITY, authority);
    }

    // ---- role ----

    public long getCid() {
        return prefs.getLong(KEY_CID, 0);
    }

    public long getClassId() {
        return getCid();
    }

    public void setCid(long cid) {
        putLong(KEY_CID, cid);
    }

    public void setRoleId(long roleId) {
        putLong(KEY_ROLE_ID, roleId);
    }

    /** The number of roles (classes) the profile's role holds, as setClasses stores it. */
    public int getRoleCount() {
        return prefs.getInt(KEY_CLASSES, 0);
    }

    public String getTitle() {
        return getString(KEY_TITLE);
    }

    public void setTitle(String title) {
        putString(KEY_TITLE, title);
    }

    public String getReason() {
        return getString(KEY_REASON);
    }

    public void setReason(String reason) {
        putString(KEY_REASON, reason);
    }

    /** Staff approval: 1 approved, 2 rejected, anything else pending. */
    public int getChecked() {
        return prefs.getInt(KEY_CHECKED, 0);
    }

    public void setChecked(int checked) {
        putInt(KEY_CHECKED, checked);
    }

    public void setClasses(int classes) {
        putInt(KEY_CLASSES, classes);
    }

    public String getClassName() {
        return getString(KEY_CLASS_NAME);
    }

    public void setClassName(String className) {
        putString(KEY_CLASS_NAME, className);
    }

    public int getClassCount() {
        return prefs.getInt(KEY_CLASS_COUNT, 0);
    }

    public void setClassCount(int classCount) {
        putInt(KEY_CLASS_COUNT, classCount);
    }

    public String getSchoolJob() {
        return getString(KEY_SCHOOL_JOB);
    }

    public void setSchoolJob(String schoolJob) {
        putString(KEY_SCHOOL_JOB, schoolJob);
    }

    public String getSchoolCourse() {
        return getString(KEY_SCHOOL_COURSE);
    }

    public void setSchoolCourse(String schoolCourse) {
        putString(KEY_SCHOOL_COURSE, schoolCourse);
    }

    public long getStudentNumberId() {
        return prefs.getLong(KEY_STUDENT_NUMBER_ID, 0);
    }

    public void setStudentNumberId(long studentNumberId) {
        putLong(KEY_STUDENT_NUMBER_ID, studentNumberId);
    }

    public String getStudentNumber() {
        return getString(KEY_STUDENT_NUMBER);
    }

    public void setStudentNumber(String studentNumber) {
        putString(KEY_STUDENT_NUMBER, studentNumber);
    }

    /** 1 when a student number is bound. */
    public int getStudentNumberStatus() {
        return prefs.getInt(KEY_STUDENT_NUMBER_STATUS, 0);
    }

    public String getStudentName() {
        return getString(KEY_STUDENT_NAME);
    }

    public void setStudentName(String studentName) {
        putString(KEY_STUDENT_NAME, studentName);
    }

    public int getStudentSex() {
        return prefs.getInt(KEY_STUDENT_SEX, 0);
    }

    public void setStudentSex(int studentSex) {
        putInt(KEY_STUDENT_SEX, studentSex);
    }

    public void setEk(int ek) {
        putInt(KEY_EK, ek);
    }

    public int getGrade() {
        return prefs.getInt(KEY_GRADE, 0);
    }

    public void setGrade(int grade) {
        putInt(KEY_GRADE, grade);
    }

    public long getSchoolId() {
        return prefs.getLong(KEY_SCHOOL_ID, 0);
    }

    public int getSchoolType() {
        return prefs.getInt(KEY_SCHOOL_TYPE, 0);
    }

    public void setSchoolType(int schoolType) {
        putInt(KEY_SCHOOL_TYPE, schoolType);
    }

    public void setCredit(long credit) {
        putLong(KEY_CREDIT, credit);
    }

    public void saveModuleName(String moduleName) {
        putString(KEY_MODULE_NAME, moduleName);
    }

    // ---- weather ----

    /** The city the weather is for: the residence's, as the profile gives it. */
    public String getCity() {
        return getShiAddress();
    }

    /** The forecast text the title bars show. */
    public String getTemperature() {
        return getString(KEY_WEATHER_TEXT);
    }

    public String getNickname() {
        return getTemperature();
    }

    public void setWeatherText(String weatherText) {
        putString(KEY_WEATHER_TEXT, weatherText);
    }

    // ---- login screen ----

    /** Shown once by the login form, then cleared. */
    public String getLoginErrorMessage() {
        return getString(KEY_LOGIN_ERROR_MESSAGE);
    }

    public void setLoginErrorMessage(String message) {
        putString(KEY_LOGIN_ERROR_MESSAGE, message);
    }

    public void setLogoutReason(String reason) {
        setLoginErrorMessage(reason);
    }

    public boolean isSsoLoginEnabled() {
        return prefs.getBoolean(KEY_SSO_LOGIN_ENABLED, false);
    }

    public String getSsoLoginUrl() {
        return getString(KEY_SSO_LOGIN_URL);
    }

    // ---- screen ----

    public int getScreenWidth() {
        return prefs.getInt(KEY_SCREEN_WIDTH, 0);
    }

    public void setScreenWidth(int screenWidth) {
        putInt(KEY_SCREEN_WIDTH, screenWidth);
    }

    public int getScreenHeight() {
        return prefs.getInt(KEY_SCREEN_HEIGHT, 0);
    }

    public void setScreenHeight(int screenHeight) {
        putInt(KEY_SCREEN_HEIGHT, screenHeight);
    }

    public float getXdpi() {
        return prefs.getFloat(KEY_XDPI, 0);
    }

    public void setXdpi(float xdpi) {
        putFloat(KEY_XDPI, xdpi);
    }

    public float getDensity() {
        return prefs.getFloat(KEY_DENSITY, 0);
    }

    public float getScreenDensity() {
        return getDensity();
    }

    public void setDensity(float density) {
        putFloat(KEY_DENSITY, density);
    }

    public int getContentWidthDp() {
        return prefs.getInt(KEY_CONTENT_WIDTH_DP, 0);
    }

    public void setContentWidthDp(int contentWidthDp) {
        putInt(KEY_CONTENT_WIDTH_DP, contentWidthDp);
    }

    // ---- cache size on the settings screen ----

    /**
     * Measures the files under cacheDir and keeps the size as the summary text of the settings
     * screen's cache row.
     */
    public void clearCache(String cacheDir) {
        long size = cacheDir == null ? 0 : sizeOf(new File(cacheDir));
        putString(KEY_CACHE_SUMMARY, Formatter.formatFileSize(MainApplication.getContext(), size));
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    public String getSummaryText() {
        return getString(KEY_CACHE_SUMMARY);
    }

    // ---- guides, shown until dismissed ----

    /** The intro pager of the splash screen. */
    public boolean shouldShowGuide() {
        return prefs.getBoolean(KEY_SHOW_INTRO, true);
    }

    public void setShowIntro(boolean show) {
        putBoolean(KEY_SHOW_INTRO, show);
    }

    public boolean isShowGuide() {
        return prefs.getBoolean(KEY_SHOW_GUIDE, true);
    }

    public void setShowGuide(boolean show) {
        putBoolean(KEY_SHOW_GUIDE, show);
    }

    public boolean isShowSecondaryGuide() {
        return prefs.getBoolean(KEY_SHOW_SECONDARY_GUIDE, true);
    }

    public void setShowSecondaryGuide(boolean show) {
        putBoolean(KEY_SHOW_SECONDARY_GUIDE, show);
    }

    /** The bureau's guide is the secondary-mode guide that the splash screen checks. */
    public void setShowBureauGuide(boolean show) {
        setShowSecondaryGuide(show);
    }

    public boolean shouldShowScoreGuide() {
        return prefs.getBoolean(KEY_SHOW_SCORE_GUIDE, true);
    }

    public void setShowScoreGuide(boolean show) {
        putBoolean(KEY_SHOW_SCORE_GUIDE, show);
    }

    public void setShowBodyTip(boolean show) {
        putBoolean(KEY_SHOW_BODY_TIP, show);
    }

    public boolean isShowBodyTip() {
        return prefs.getBoolean(KEY_SHOW_BODY_TIP, true);
    }

    public void setPhotoFlag(boolean flag) {
        putBoolean(KEY_PHOTO_FLAG, flag);
    }

    public void setCustomThemePhotoFlag(boolean flag) {
        putBoolean(KEY_CUSTOM_THEME_PHOTO_FLAG, flag);
    }

    /** The main tab's overlay has been touched away. */
    public boolean isMaskingDone() {
        return prefs.getBoolean(KEY_MASKING_DONE, false);
    }

    public void setTabGuideShown(boolean shown) {
        putBoolean(KEY_MASKING_DONE, shown);
    }

    public void setTipDismissed(boolean dismissed) {
        putBoolean(KEY_MASKING_DONE, dismissed);
    }

    /** The growth recommendation overlay has been clicked through. */
    public boolean isGrowthMaskingDone() {
        return prefs.getBoolean(KEY_GROWTH_MASKING_DONE, false);
    }

    public void setRecommendGuideShown(boolean shown) {
        putBoolean(KEY_GROWTH_MASKING_DONE, shown);
    }

    // ---- "new" badges ----

    public boolean hasNewAccountNotice() {
        return prefs.getBoolean(KEY_NEW_ACCOUNT_NOTICE, false);
    }

    public boolean hasNewFeedbackReply() {
        return prefs.getBoolean(KEY_NEW_FEEDBACK_REPLY, false);
    }

    public void setNewFeedbackReply(boolean hasNew) {
        putBoolean(KEY_NEW_FEEDBACK_REPLY, hasNew);
    }

    public boolean hasNewAppVersion() {
        return prefs.getBoolean(KEY_NEW_APP_VERSION, false);
    }

    public boolean hasNewInvitation() {
        return prefs.getBoolean(KEY_NEW_INVITATION, false);
    }

    /**
     * Badges of the system-settings rows 2, 3, 4 and 6: the four notices the Me badge sums up.
     */
    public boolean showSecondItemBadge() {
        return hasNewAccountNotice();
    }

    public boolean showThirdItemBadge() {
        return hasNewFeedbackReply();
    }

    public boolean showFourthItemBadge() {
        return hasNewAppVersion();
    }

    public boolean showSixthItemIcon() {
        return hasNewInvitation();
    }

    /** The tip on the type-25 module, until it is first opened. */
    public boolean hasNewModuleTip() {
        return prefs.getBoolean(KEY_NEW_MODULE_TIP, true);
    }

    public void setNewModuleTip(boolean hasNew) {
        putBoolean(KEY_NEW_MODULE_TIP, hasNew);
    }

    /** The Me menu's points entry. */
    public void setIntegralNew(boolean hasNew) {
        putBoolean(KEY_NEW_CREDIT, hasNew);
    }

    public void setNewCreditBadge(boolean hasNew) {
        setIntegralNew(hasNew);
    }

    /** Module 10007 (wages). */
    public void setWagesNew(boolean hasNew) {
        putBoolean(KEY_NEW_WAGES, hasNew);
    }

    public void setModuleFlagOne(boolean hasNew) {
        setWagesNew(hasNew);
    }

    /** Module 10012 (teacher applications). */
    public void setTeacherApplyNew(boolean hasNew) {
        putBoolean(KEY_NEW_TEACHER_APPLY, hasNew);
    }

    public void setModuleFlagTwo(boolean hasNew) {
        setTeacherApplyNew(hasNew);
    }

    /** Module 10013 (leave). */
    public void setLeaveNew(boolean hasNew) {
        putBoolean(KEY_NEW_LEAVE, hasNew);
    }

    public void setModuleFlagThree(boolean hasNew) {
        setLeaveNew(hasNew);
    }

    /** Module 10014 (growth evaluation). */
    public void setGrowthNew(boolean hasNew) {
        putBoolean(KEY_NEW_GROWTH, hasNew);
    }

    public void setModuleFlagFour(boolean hasNew) {
        setGrowthNew(hasNew);
    }
}
