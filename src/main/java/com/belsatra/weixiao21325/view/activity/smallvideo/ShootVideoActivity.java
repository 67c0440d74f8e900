package com.belsatra.weixiao21325.view.activity.smallvideo;

import android.os.Bundle;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

/**
 * Small-video shooting screen: its title bar (the "title" extra) and back.
 */
public class ShootVideoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_title_bar);
        String title = getIntent().getStringExtra("title");
        updateSubTitleBar(StringUtils.isEmpty(title) ? "小视频" : title, -1, null);
    }
}
