/*
 * Shows one course's exam scores for a class in a pull-to-refresh list, fetched 10 entries at a
 * time. initViews reads the class, course, number and name from the intent and builds the list and
 * controller; loadFirstPage then requests page 0. loadPage passes the page number into its
 * callback, so showScores knows whether to replace the adapter's data or only refresh it.
 * stopRefreshing ends both the refresh and the load-more spinners and stamps the refresh time.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.GrowthController;
import com.belsatra.weixiao21325.model.jentity.ExamScoreListEntity;
import com.belsatra.weixiao21325.analytics.StatisticsManager;
import com.belsatra.weixiao21325.view.adapter.ExamScoreAdapter;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Description: 考试单科成绩界面
 */
public class SingleScoreActivity extends BaseActivity {
    private long classId;
    private long courseId;
    private long scoreNumber;
    private String courseName;

    RelativeLayout loadingLayout;
    private XListView listView;
    private ExamScoreAdapter scoreAdapter;
    ExamScoreListEntity examScoreList;

    private GrowthController scoreController;
    /**
     * Field initializers run during construction, so this listener already exists when initViews
     * attaches it.
     */
    private XListView.XListViewListener refreshListener = new SingleScoreRefreshListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        loadFirstPage();

        StatisticsManager.getInstance().recordEvent(23009);
    }

    private void initViews() {
        setContentView(R.layout.activity_single_score_list);

        // Any missing extra defaults to 0; the course name can be null, which would put "null"
        // into the title.
        classId = getIntent().getLongExtra("cid", 0);
        courseId = getIntent().getLongExtra("course", 0);
        scoreNumber = getIntent().getLongExtra("number", 0);
        courseName = getIntent().getStringExtra("name");
        updateSubTitleBar(courseName + "成绩", -1, null);

        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        listView = (XListView) findViewById(R.id.lv_list);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(refreshListener);
        listView.setHeaderBackgroundResource(R.drawable.bg_main_common);
        scoreAdapter = new ExamScoreAdapter(this);
        listView.setAdapter(scoreAdapter);

        scoreController = new GrowthController();
    }


    private void loadFirstPage() {
        loadPage(0);
    }

    final void loadPage(int page) {
        // The class id is sent as a string and the other ids as numbers; the page size is fixed at
        // 10.
        scoreController.loadExamScores(String.valueOf(classId), courseId, scoreNumber, page, 10, new ScorePageCallback(this, page));
    }

    final void showScores(int page) {
        // Does nothing until examScoreList is set. Page 0 hands the list to the adapter. Later
        // pages only notify the adapter, so new rows show up only if they were added to the list
        // object the adapter already holds.
        if (examScoreList != null) {
            if (page == 0) {
                scoreAdapter.setScoreList(examScoreList);
            } else {
                scoreAdapter.notifyDataSetChanged();
            }
            // Load-more stays enabled only while the server reports another page.
            listView.setPullLoadEnable(examScoreList.hasNext);
        }
    }

    final void stopRefreshing() {
        listView.stopRefresh();
        listView.stopLoadMore();
        // Month-day hour:minute in the device's default locale, shown as the list's last refresh
        // time.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
        String time = dateFormat.format(new java.util.Date());
        listView.setRefreshTime(time);
    }
}
