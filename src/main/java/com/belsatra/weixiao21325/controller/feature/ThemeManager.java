package com.belsatra.weixiao21325.controller.feature;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.controller.utils.FileUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ClassEntity;
import com.belsatra.weixiao21325.model.jentity.FullProfileEntity;
import com.belsatra.weixiao21325.model.jentity.LoginEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.jentity.SchoolTypeEntity;
import com.belsatra.weixiao21325.model.jentity.UserProfileListEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.activity.SplashScreenActivity;
import com.belsatra.weixiao21325.view.activity.login.ChooseUserTypeActivity;
import com.belsatra.weixiao21325.view.activity.other.VIPWebViewActivity;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The signed-in account: sign-in, session checks, the profile refresh, account edits, and the
 * look that follows the account (the school theme, or the education bureau's theme for bureau
 * accounts).
 */
public class ThemeManager extends BaseController {
    /**
     * Lazily created, single shared instance. getInstance is synchronized so two threads cannot
     * each create one.
     */
    private static ThemeManager instance;

    public static synchronized ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager();
        }
        return instance;
    }

    // ---- the account's role and theme ----

    /** The school type (SchoolTypeEntity) of an education bureau. */
    public static final int SCHOOL_TYPE_BUREAU = 2;

    /**
     * The bureau's look: the bureau account, and everyone whose school is an education bureau
     * (its staff, and its people who have joined no department yet).
     */
    public boolean isBureauMode() {
        // Either condition is enough: the bureau admin role, or a session school type equal to
        // SCHOOL_TYPE_BUREAU.
        return SessionUtils.isBureauAdmin() || UserSession.getInstance().getSchoolType() == SCHOOL_TYPE_BUREAU;
    }

    /**
     * This and each alias below return exactly isBureauMode, so changing that rule changes all of
     * them at once.
     */
    public boolean isBureau() {
        return isBureauMode();
    }

    public boolean isBureauTheme() {
        return isBureauMode();
    }

    public boolean isEdu() {
        return isBureauMode();
    }

    public boolean isDepartment() {
        return isBureauMode();
    }

    public boolean isDepartmentMode() {
        return isBureauMode();
    }

    public boolean isSecondaryMode() {
        return isBureauMode();
    }

    public boolean isCustomTheme() {
        return isBureauMode();
    }

    public boolean hasCustomTheme() {
        return isBureauMode();
    }

    public boolean isNewTheme() {
        return isBureauMode();
    }

    public boolean isLightTheme() {
        return isBureauMode();
    }

    public boolean isTagsHidden() {
        return isBureauMode();
    }

    public boolean isRestricted() {
        return isBureauMode();
    }

    public boolean isGridLayout() {
        return isBureauMode();
    }

    public boolean isEnabled() {
        return isBureauMode();
    }

    public boolean isLoggedIn() {
        return SessionUtils.isLoggedIn();
    }

    /**
     * Always the opposite of isLoggedIn.
     */
    public boolean isGuest() {
        return !SessionUtils.isLoggedIn();
    }

    /**
     * isTeacher and isEditable both mean school staff; the two cannot differ.
     */
    public boolean isTeacher() {
        return SessionUtils.isSchoolStaff();
    }

    public boolean isEditable() {
        return SessionUtils.isSchoolStaff();
    }

    // ---- sign-in and session ----

    /**
     * Hands back a LoginEntity, a ResultEntity with the server's refusal, or null.
     */
    public void login(String account, String password, ResultCallback callback) {
        apiClient.login(account, password, new AccountResponseListener(this, callback, LoginEntity.class), new AccountErrorListener(this, callback));
    }

    /**
     * Creates the account and signs it in; hands back a LoginEntity like login.
     */
    public void register(String mobile, String password, ResultCallback callback) {
        apiClient.register(mobile, password, new AccountResponseListener(this, callback, LoginEntity.class), new AccountErrorListener(this, callback));
    }

    public void resetPassword(String mobile, String password, ResultCallback callback) {
        apiClient.resetPassword(mobile, password, new AccountResponseListener(this, callback, ResultEntity.class), new AccountErrorListener(this, callback));
    }

    /**
     * Hands back the school's SchoolTypeEntity while the token is valid, else a ResultEntity whose
     * message says why the session ended.
     */
    public void checkLogin(String token, ResultCallback callback) {
        apiClient.checkLogin(token, new AccountResponseListener(this, callback, SchoolTypeEntity.class), new AccountErrorListener(this, callback));
    }

    public void refreshSession() {
        // Nobody is told the result, but a successful reply still updates the session.
        refresh(null);
    }

    /**
     * Reloads the profile and role from the server into the session, then hands the
     * FullProfileEntity (or the refusal) on.
     */
    public void refresh(final ResultCallback callback) {
        // Signed out: no request is sent and the callback gets null at once.
        if (!SessionUtils.isLoggedIn()) {
            dispatchCallback(callback, null);
            return;
        }
        apiClient.getProfile(new AccountResponseListener(this, new ResultCallback() {
            @Override
            public void onCallback(Object data) {
                // Only a parsed profile touches the session. A refusal or null is passed on
                // unchanged and leaves the session as it was.
                if (data instanceof FullProfileEntity) {
                    SessionUtils.updateProfile((FullProfileEntity) data, false);
                }
                // Dispatched after the session update, so the callback already sees the reloaded
                // values.
                dispatchCallback(callback, data);
            }
        }, FullProfileEntity.class), new AccountErrorListener(this, callback));
    }

    /**
     * loadTheme, applyTheme and checkAccount are all a plain profile reload; the theme follows
     * from the reloaded role.
     */
    public void loadTheme(ResultCallback callback) {
        refresh(callback);
    }

    public void applyTheme(ResultCallback callback) {
        refresh(callback);
    }

    public void checkAccount(ResultCallback callback) {
        refresh(callback);
    }

    /**
     * After leaving a class: no current class, then the profile is reloaded.
     */
    public void clear(ResultCallback callback) {
        // The class is cleared first, so it stays cleared even when the reload fails or the user
        // is signed out.
        setCurrentClass(null);
        refresh(callback);
    }

    public void setCurrentClass(ClassEntity entity) {
        // A null entity resets to cid 0 and an empty class name.
        UserSession.getInstance().setCid(entity == null ? 0 : entity.cid);
        UserSession.getInstance().setClassName(entity == null ? "" : entity.name);
    }

    /**
     * Sign-in through an outside (SSO) account is not part of this app: there is no SSO
     * configuration, so the callbacks get null and the SSO entry stays hidden.
     */
    public void loadSsoConfig(ResultCallback callback) {
        dispatchCallback(callback, null);
    }

    public void requestSsoInfo(ResultCallback callback) {
        dispatchCallback(callback, null);
    }

    // ---- screens the account opens ----

    public void startLogin(Activity activity, Intent intent, int requestCode) {
        // The caller's intent is reused: its target and action are overwritten, its extras are
        // kept.
        intent.setClass(activity, SplashScreenActivity.class);
        intent.setAction(SplashScreenActivity.RE_LOGIN_ACTION);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openBindActivity(Activity activity, Intent intent, int requestCode) {
        intent.setClass(activity, ChooseUserTypeActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public void startVipActivity(Activity activity, Intent intent, int requestCode) {
        intent.setClass(activity, VIPWebViewActivity.class);
        // Put under the extra key "url"; the query string carries the common parameters after "?".
        intent.putExtra("url", AppConfig.API_URL + "WebView/Vip/index?" + AppConfig.getCommonParams());
        activity.startActivityForResult(intent, requestCode);
    }

    // ---- account edits; each hands back the server's ResultEntity, or null ----

    /**
     * Changes the given profile fields; -1 and null leave a field as it is. Once the server has
     * taken them, the session's account shows them too.
     */
    public void updateAccount(final int sex, final String realName, final String whatsUp, final int birthYear,
                              final int birthMonth, final int birthDay, final String birthProvince, final String birthCity,
                              final String resideProvince, final String resideCity, final String blood, final String email,
                              final ResultCallback callback) {
        // -1 for numbers and null for text mean "unchanged". The same values are applied to the
        // session only after the server accepts them.
        apiClient.updateAccount(sex, realName, whatsUp, birthYear, birthMonth, birthDay, birthProvince, birthCity,
                resideProvince, resideCity, blood, email,
                new AccountResponseListener(this, new ResultCallback() {
                    @Override
                    public void onCallback(Object data) {
                        // On a refusal or null, the session keeps its old values but the result
                        // still goes to the callback.
                        if (data instanceof ResultEntity && ((ResultEntity) data).isResult()) {
                            UserSession user = UserSession.getInstance();
                            // Because -1 is the "unchanged" marker, -1 itself can never be stored;
                            // 0 is applied like any other value.
                            if (sex != -1) {
                                user.setSex(sex);
                            }
                            if (realName != null) {
                                user.setRealName(realName);
                            }
                            if (whatsUp != null) {
                                user.setWhatsUp(whatsUp);
                            }
                            if (birthYear != -1) {
                                user.setBirthYear(birthYear);
                            }
                            if (birthMonth != -1) {
                                user.setBirthMonth(birthMonth);
                            }
                            if (birthDay != -1) {
                                user.setBirthDay(birthDay);
                            }
                            if (birthProvince != null) {
                                user.setBirthProvince(birthProvince);
                            }
                            if (birthCity != null) {
                                user.setBirthCity(birthCity);
                            }
                            if (resideProvince != null) {
                                user.setResideProvince(resideProvince);
                            }
                            if (resideCity != null) {
                                user.setResideCity(resideCity);
                            }
                            if (blood != null) {
                                user.setBlood(blood);
                            }
                            if (email != null) {
                                user.setEmail(email);
                            }
                        }
                        // Called after the session is updated, whatever the outcome.
                        dispatchCallback(callback, data);
                    }
                }, ResultEntity.class), new AccountErrorListener(this, callback));
    }

    /**
     * Uploads the picture as the user's avatar; the ResultEntity's message is its new address.
     */
    public void uploadAvatar(long uid, String path, ResultCallback callback) {
        String data;
        try {
            // The whole file is held in memory and grows by a third as Base64. For example, a 300
            // KB picture becomes a 400 KB string. NO_WRAP keeps it on one line.
            data = Base64.encodeToString(FileUtils.readBytes(new File(path)), Base64.NO_WRAP);
        } catch (IOException e) {
            // An unreadable file sends no request; the caller sees the same null as a network
            // error.
            dispatchCallback(callback, null);
            return;
        }
        apiClient.uploadAvatar(uid, data, new AccountResponseListener(this, callback, ResultEntity.class), new AccountErrorListener(this, callback));
    }

    /**
     * Hands back the groups of the user's profile fields (ArrayList of UserProfileListEntity), each
     * field with its privacy.
     */
    public void getProfileFields(ResultCallback callback) {
        // The anonymous TypeToken subclass keeps the generic type, so each list element is parsed
        // as a UserProfileListEntity.
        apiClient.getProfileFields(new AccountResponseListener(this, callback, new TypeToken<ArrayList<UserProfileListEntity>>() {
        }.getType()), new AccountErrorListener(this, callback));
    }

    /**
     * privacy 0: everyone sees the field, 1: only friends do.
     */
    public void setFieldPrivacy(String superType, String type, int privacy, ResultCallback callback) {
        // privacy is sent as given; no range check is made here.
        apiClient.setFieldPrivacy(superType, type, privacy, new AccountResponseListener(this, callback, ResultEntity.class), new AccountErrorListener(this, callback));
    }

    /**
     * Binds the signed-in parent to the child with that student number and name.
     */
    public void bindStudent(String name, String studentNumber, String studentName, ResultCallback callback) {
        apiClient.bindStudent(name, studentNumber, studentName, new AccountResponseListener(this, callback, ResultEntity.class), new AccountErrorListener(this, callback));
    }

    /**
     * Sends a teacher's request to join one of the school's classes; the class's master reviews it.
     */
    public void teacherJoin(String name, String className, String course, ResultCallback callback) {
        apiClient.teacherJoin(name, className, course, new AccountResponseListener(this, callback, ResultEntity.class), new AccountErrorListener(this, callback));
    }

    public void unbindStudent(long uid, long studentNumberId, ResultCallback callback) {
        apiClient.unbindStudent(uid, studentNumberId, new AccountResponseListener(this, callback, ResultEntity.class), new AccountErrorListener(this, callback));
    }
}
