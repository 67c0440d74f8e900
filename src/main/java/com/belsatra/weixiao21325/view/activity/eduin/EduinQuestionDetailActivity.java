package com.belsatra.weixiao21325.view.activity.eduin;

import android.os.Bundle;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

/**
 * An inspector's answered question (a system message of source inspector_answer), opened with its question id (rid). Shows its title bar.
 */
public class EduinQuestionDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_title_bar);
        updateSubTitleBar("", -1, null);
    }
}
