package com.belsatra.weixiao21325.view.activity.login;

import android.os.Bundle;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

/**
 * The screen where a signed-in account without a role chooses whether it is a parent or a teacher.
 */
public class ChooseUserTypeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_title_bar);
        updateSubTitleBar("选择身份", -1, null);
    }
}
