/*
 * Lists the student spaces of one class, flattening the server's grouped lists into a single
 * adapter list. The list loads on create, and reloads when a child started with request code 0
 * returns RESULT_OK, and whenever a local ACTION_GROWTH_FRAGMENT_DATA_CHANGE broadcast arrives,
 * which SelectingTeacherActivity sends after an invite. The receiver is registered in initViews
 * and unregistered in onDestroy. showSpaces reads spaceList, which must be set before it runs.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.GrowthController;
import com.belsatra.weixiao21325.model.jentity.SpaceListEntity;
import com.belsatra.weixiao21325.model.jentity.StudentSpaceEntity;
import com.belsatra.weixiao21325.analytics.StatisticsManager;
import com.belsatra.weixiao21325.view.adapter.SpaceListAdapter;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

import java.util.ArrayList;

/**
 * Description: 发起列表界面
 */
public class SpaceListActivity extends BaseActivity {
    RelativeLayout loadingLayout;
    private ListView listView;
    /**
     * Defaults to 0 when the intent has no "cid"; it is passed both to the list request and to the
     * adapter.
     */
    long classId;

    private GrowthController growthController;

    private SpaceListAdapter spaceAdapter;
    ArrayList<SpaceListEntity> spaceList;
    ArrayList<StudentSpaceEntity> studentSpaceList;

    private BroadcastReceiver dataChangeReceiver = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        loadSpaces();

        StatisticsManager.getInstance().recordEvent(23026);
    }

    private void initViews() {
        setContentView(R.layout.activity_space_list);

        updateSubTitleBar(getIntent().getStringExtra("title"), -1, null);

        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        listView = (ListView) findViewById(R.id.lv_list);
        listView.setOnItemClickListener(itemClickListener);

        classId = getIntent().getLongExtra("cid", 0);

        growthController = new GrowthController();

        // 注册本地广播接收器，监听发起的更改
        registerDataChangeReceiver();
    }

    /**
     * Description: 加载空间列表
     */
    private void loadSpaces() {
        loadingLayout.setVisibility(View.VISIBLE);
        growthController.loadSpaceList(classId, new SpaceListDataCallback(this));
    }

    /**
     * Declared below the methods, but as a field initializer it still runs during construction,
     * before initViews attaches it.
     */
    private AdapterView.OnItemClickListener itemClickListener = new SpaceListItemClickListener(this);

    final void showSpaces() {
        // The flat list is rebuilt from scratch on each call, so a reload does not duplicate rows.
        // Rows follow group order, then entry order; for example, groups holding 2 and 3 entries
        // give 5 rows.
        studentSpaceList = new ArrayList<>();
        for (SpaceListEntity entity : spaceList) {
            for (StudentSpaceEntity entity1 : entity.list) {
                studentSpaceList.add(entity1);
            }
        }

        // The adapter is created on the first call and kept; later calls only give it the new
        // list.
        if (spaceAdapter == null) {
            spaceAdapter = new SpaceListAdapter(this, classId);
            listView.setAdapter(spaceAdapter);
        }

        spaceAdapter.setEntities(studentSpaceList);
        hideTipsView();
    }   // 显示空间列表


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 0 with RESULT_OK reloads; a cancelled return keeps the current list.
        if (resultCode == RESULT_OK && requestCode == 0) {
            loadSpaces();
        }
    }


    /**
     * Description: 注册本地广播接收器，收到数据变更广播时重新加载列表。
     */
    private void registerDataChangeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_GROWTH_FRAGMENT_DATA_CHANGE");
        dataChangeReceiver = new DataChangeReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(dataChangeReceiver, intentFilter);
    }

    private void unregisterDataChangeReceiver() {
        if (dataChangeReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(dataChangeReceiver);
        }
    }

    private class DataChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter already limits the action, but the check also drops a null intent before
            // reloading.
            if (intent != null && "ACTION_GROWTH_FRAGMENT_DATA_CHANGE".equals(intent.getAction())) {
                loadSpaces();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        growthController = null;

        unregisterDataChangeReceiver();
    }
}
