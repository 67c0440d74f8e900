package com.belsatra.weixiao21325.view.activity.carpooling;

import android.os.Bundle;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

/**
 * Refusing or transferring a car pooling request (or a document) from the approval inbox; opened
 * with its title, the item (lid) and the role. Shows its title bar.
 */
public class CarPoolingTrialAndDismissActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_title_bar);
        updateSubTitleBar(getIntent().getStringExtra("title"), -1, null);
    }
}
