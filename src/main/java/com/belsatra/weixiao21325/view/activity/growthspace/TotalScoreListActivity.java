/*
 * Lists a class's exam score history in a pull-to-refresh list. Pages are requested through
 * GrowthController from a start index, with a page size read from a string resource. Each page
 * goes to TotalScoreListDataCallback. onScoresLoaded rebinds or refreshes the adapter from
 * scoreList using the page's start index, and stopRefresh ends both list indicators and stamps the
 * refresh time.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.GrowthController;
import com.belsatra.weixiao21325.controller.feature.NewsReadController;
import com.belsatra.weixiao21325.model.jentity.ExamScoreListEntity;
import com.belsatra.weixiao21325.analytics.StatisticsManager;
import com.belsatra.weixiao21325.view.adapter.ExamScoreAdapter2;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TotalScoreListActivity extends BaseActivity{

    XListView listView;
    RelativeLayout loadingLayout;


    private GrowthController growthController;
    NewsReadController readController;

    ExamScoreAdapter2 scoreAdapter;
    /**
     * For pages after the first, onScoresLoaded only notifies the adapter. New rows therefore
     * appear only if they reach the data the adapter already holds.
     */
    ExamScoreListEntity scoreList;

    private AdapterView.OnItemClickListener itemClickListener = new TotalScoreItemClickListener(this);
    private XListView.XListViewListener listRefreshListener = new TotalScoreRefreshListener(this);



    long classId;
    long number;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        loadFirstPage();

        StatisticsManager.getInstance().onEvent(23010);
    }

    private void initViews() {
        setContentView(R.layout.activity_total_score_list);

        classId = getIntent().getLongExtra("cid", 0);
        number = getIntent().getLongExtra("number", 0);

        updateSubTitleBar("历史成绩", -1, null);

        listView = (XListView) findViewById(R.id.lv_list);
        listView.setOnItemClickListener(itemClickListener);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(listRefreshListener);
        listView.setHeaderBackgroundResource(R.drawable.bg_main_common);

        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);

        growthController = new GrowthController();
        readController = new NewsReadController();
        scoreAdapter = new ExamScoreAdapter2(this, readController, number);
        listView.setAdapter(scoreAdapter);
    }

    private void loadFirstPage() {
        loadPage(0);
    }

    final void loadPage(int startIndex) {
        // The page size comes from R.string.size and must parse as an integer. For example, with
        // "20" and startIndex 40, the request asks for 20 rows starting at 40.
        int size = Integer.parseInt(getString(R.string.size));
        growthController.loadScoreList(classId + "", startIndex, size, number, new TotalScoreListDataCallback(this, startIndex));
    }

    final void onScoresLoaded(int startIndex) {
        // A null scoreList leaves the list untouched. Index 0 hands the whole entity to the
        // adapter, and hasNext turns pull-to-load on or off for the next page.
        if (scoreList != null) {
            if (startIndex == 0) {
                scoreAdapter.setScoreList(scoreList);
            } else {
                scoreAdapter.notifyDataSetChanged();
            }

            listView.setPullLoadEnable(scoreList.hasNext);
        }
    }

    final void stopRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        // The refresh time shows month-day and hour:minute in the device's default zone, for
        // example "03-07 14:05".
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
        Date date = new Date();
        String time = formatter.format(date);
        listView.setRefreshTime(time);
    }

    @Override
    protected void onDestroy() {
        // The controller references are dropped after the base class teardown.
        super.onDestroy();
        growthController = null;
        readController = null;
    }
}
