/*
 * Resets a forgotten password. It reuses the registration layout and only changes the password
 * hint. Submitting checks the mobile number with RegisterActivity.isMobileNumber and requires a
 * non-empty password, then calls ThemeManager.resetPassword with this activity as the callback.
 * The screen closes only when the server reports success.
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
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

/**
 * The screen for recovering a forgotten password: the account's mobile number and a new password.
 */
public class GetPasswordActivity extends BaseActivity implements View.OnClickListener, ResultCallback {

    EditText mobileEdit;
    EditText passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // onCreate runs; an unsigned user must reach this screen.
        setNeedCheckLogin(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        updateSubTitleTextBar("找回密码", "提交", this);
        mobileEdit = (EditText) findViewById(R.id.et_mobile);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        // Same layout as registration, so only the hint tells the two screens apart.
        passwordEdit.setHint("新密码");
    }

    @Override
    public void onClick(View v) {
        // The mobile number is trimmed but the password is not, so spaces inside or around a
        // password are kept as typed.
        String mobile = mobileEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        // For example, "13800138000" passes and "23800138000" is rejected before any request is
        // sent.
        if (!RegisterActivity.isMobileNumber(mobile)) {
            ToastUtils.show("请输入正确的手机号");
        } else if (StringUtils.isEmpty(password)) {
            ToastUtils.show("请输入新密码");
        } else {
            ThemeManager.getInstance().resetPassword(mobile, password, this);
        }
    }

    /**
     * The server's message is shown on success and on refusal alike. On refusal the screen stays
     * open for a retry.
     */
    @Override
    public void onCallback(Object data) {
        if (data instanceof ResultEntity) {
            ToastUtils.show(((ResultEntity) data).getMessage());
            if (((ResultEntity) data).isResult()) {
                finish();
            }
        } else {
            // Null or any other non-ResultEntity answer.
            ToastUtils.show(R.string.network_or_server_error);
        }
    }
}
