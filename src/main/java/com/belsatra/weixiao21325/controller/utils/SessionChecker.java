package com.belsatra.weixiao21325.controller.utils;

import android.app.Activity;

import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.model.settings.UserSession;

/**
 * Checks that the stored session can be used: a signed-in uid and a token. Otherwise the user is
 * sent back to sign in.
 */
public class SessionChecker {
    private final Activity activity;

    public SessionChecker(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns true for a usable session. Without one it starts the sign-in again
     * ({@link SessionUtils#reLogin()}), and also finishes the checking screen when finishHost is
     * set.
     */
    public boolean check(boolean finishHost) {
        UserSession session = UserSession.getInstance();
        // Both parts are needed: a uid of 0 or below, or a null or empty token, fails the check.
        if (session.getUid() > 0 && !StringUtils.isEmpty(session.getToken())) {
            return true;
        }
        // Sign-in is started before the host is finished, so the two steps always run in this
        // order.
        SessionUtils.reLogin();
        if (finishHost) {
            activity.finish();
        }
        return false;
    }
}
