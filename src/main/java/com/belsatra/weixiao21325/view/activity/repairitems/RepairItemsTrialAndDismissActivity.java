package com.belsatra.weixiao21325.view.activity.repairitems;

import android.os.Bundle;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

/**
 * Giving an opinion on or transferring a repair request from the approval inbox; opened with its
 * title, the item (lid) and the role. Shows its title bar.
 */
public class RepairItemsTrialAndDismissActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_title_bar);
        updateSubTitleBar(getIntent().getStringExtra("title"), -1, null);
    }
}
