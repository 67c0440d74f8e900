/*
 * Shows the growth-centre entries for one class in a list. onCreate lays out the screen and reads
 * the class id from the "cid" extra, which is 0 when absent. It then asks GrowthController for the
 * data, handing it a GrowthMainCallback bound to this activity. showData renders whatever
 * growthEntity holds at the moment it is called.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.analytics.StatisticsManager;
import com.belsatra.weixiao21325.controller.feature.GrowthController;
import com.belsatra.weixiao21325.model.jentity.GrowthMainEntity;
import com.belsatra.weixiao21325.view.adapter.GrowthMainAdapter;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

/**
 * 类描述：成长中心主界面
 */
public class GrowthMainActivity extends BaseActivity {
    RelativeLayout loadingLayout;
    private ListView growthList;
    private GrowthMainAdapter growthAdapter;
    private GrowthController growthController;
    GrowthMainEntity growthEntity;
    private long classId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();

        loadData();
        StatisticsManager.getInstance().logEvent(23027);
    }

    private void initViews() {
        setContentView(R.layout.activity_growth_main);
        classId = getIntent().getLongExtra("cid", 0);
        updateSubTitleBar(getIntent().getStringExtra("title"), -1, null);
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        growthList = (ListView) findViewById(R.id.lv_growth);
        growthController = new GrowthController();
    }

    private void loadData() {
        requestData();
    }

    private void requestData() {
        growthController.getGrowthMain(classId + "", new GrowthMainCallback(this));
    }

    /**
     * Must run only after growthEntity, including its profile, has been set, because the first
     * call reads the profile uid to build the adapter. The adapter is created once and reused, so
     * later calls only swap its data.
     */
    final void showData() {
        if (growthAdapter == null) {
            growthAdapter = new GrowthMainAdapter(this, classId, this.growthEntity.profile.getUid());
            growthList.setAdapter(growthAdapter);
        }

        growthAdapter.setData(growthEntity);

        // An empty result shows the "no content" tip over the list instead of leaving a blank
        // screen.
        if (growthAdapter.getCount() == 0) {
            showTipsView("没有相关内容");
        } else {
            hideTipsView();
        }
    }
}
