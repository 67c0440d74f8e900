package com.belsatra.weixiao21325.view.activity.login;

import android.os.Bundle;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

/**
 * The screen for registering a new account.
 */
public class RegisterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setNeedCheckLogin(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_title_bar);
        updateSubTitleBar("注册", -1, null);
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isMobileNumber(String text) {
        return text != null && text.matches("1\\d{10}");
    }
}
