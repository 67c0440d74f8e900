package com.belsatra.weixiao21325.view.activity.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.LoginEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

/**
 * Completes a sign-in, from the account form or from the cloud-account web page: stores the
 * session and opens the home screen, or shows why the server refused.
 */
public class LoginDongshiActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setNeedCheckLogin(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_title_bar);
        updateSubTitleBar(getString(R.string.app_name), -1, null);
    }

    /**
     * The result is a LoginEntity, a ResultEntity with the server's refusal, or null when the
     * server could not be reached. The loading dialog, if any, is closed first.
     */
    public static void handleLoginResult(Activity activity, Object result, Dialog loadingDialog) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (result instanceof LoginEntity) {
            LoginEntity login = (LoginEntity) result;
            UserSession user = UserSession.getInstance();
            user.setUid(login.getProfile().getUid());
            user.setToken(login.token);
            user.setUserType(login.usertype);
            // The grade takes the user type's value, as the role screens also do after choosing a
            // role.
            user.setGrade(login.usertype);
            // The same school id is kept both as sid and as schoolId.
            AppConfig.sid = login.sid;
            AppConfig.schoolId = login.sid;
            AppConfig.schoolName = login.schoolname;
            user.setSchoolType(login.schooltype);
            SessionUtils.updateProfile(login, true);
            // Only a sign-in that comes from registration passes true, as the role screens do
            // after a new role.
            SessionUtils.routeToHome(activity, activity instanceof RegisterActivity);
            // The screen that asked for the sign-in closes, so Back does not return to it.
            activity.finish();
        } else if (result instanceof ResultEntity) {
            ToastUtils.show(((ResultEntity) result).getMessage());
        } else {
            ToastUtils.show(R.string.network_or_server_error);
        }
    }

    public static void launch(Context context, Object result, Dialog loadingDialog) {
        // The context must be an Activity; any other Context fails this cast with a
        // ClassCastException.
        handleLoginResult((Activity) context, result, loadingDialog);
    }
}
