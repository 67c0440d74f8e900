package com.belsatra.weixiao21325.view.activity.login;

import android.os.Bundle;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

/**
 * The screen for recovering a forgotten password.
 */
public class GetPasswordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setNeedCheckLogin(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_title_bar);
        updateSubTitleBar("找回密码", -1, null);
    }
}
