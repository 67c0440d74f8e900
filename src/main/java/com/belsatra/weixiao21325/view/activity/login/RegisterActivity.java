/*
 * Registers an account from a mobile number and a password. It validates locally, then calls
 * ThemeManager.register with this activity as the callback. The answer goes to
 * LoginDongshiActivity.handleLoginResult, the same path a normal sign-in takes.
 */
package com.belsatra.weixiao21325.view.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.ThemeManager;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

/**
 * The screen for registering a new account: a mobile number and a password. The new account is
 * signed in at once and goes on as a sign-in does.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, ResultCallback {

    EditText mobileEdit;
    EditText passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, since no one is signed in yet when registering.
        setNeedCheckLogin(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        updateSubTitleTextBar("注册", "提交", this);
        mobileEdit = (EditText) findViewById(R.id.et_mobile);
        passwordEdit = (EditText) findViewById(R.id.et_password);
    }

    @Override
    public void onClick(View v) {
        String mobile = mobileEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        // The number is checked after trimming; the password is only checked for emptiness.
        if (!isMobileNumber(mobile)) {
            ToastUtils.show("请输入正确的手机号");
        } else if (StringUtils.isEmpty(password)) {
            ToastUtils.show("请输入密码");
        } else {
            ThemeManager.getInstance().register(mobile, password, this);
        }
    }

    @Override
    public void onCallback(Object data) {
        // No loading dialog is shown here, so null is passed. handleLoginResult tests for
        // RegisterActivity and passes true to routeToHome for this screen.
        LoginDongshiActivity.handleLoginResult(this, data, null);
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isMobileNumber(String text) {
        // String.matches must match the whole text, so "13800138000" is true while
        // "+8613800138000", "1380013800" (10 digits) and "" are false, and null is false without a
        // call.
        return text != null && text.matches("1\\d{10}");
    }
}
