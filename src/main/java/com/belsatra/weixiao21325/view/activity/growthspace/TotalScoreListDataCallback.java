/*
 * Merges one page of exam score results into TotalScoreListActivity, with each callback built for
 * the page it requested.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ExamScoreListEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

class TotalScoreListDataCallback implements ResultCallback {

    final TotalScoreListActivity activity;
    final int page;

    TotalScoreListDataCallback(TotalScoreListActivity totalScoreListActivity, int page) {
        activity = totalScoreListActivity;
        this.page = page;
    }

    @Override
    public void onCallback(Object result) {
        if (result instanceof ExamScoreListEntity) {
            // Page 0, or having no list yet, replaces the stored data. A later page appends its
            // items and takes the new hasNext, so 20 held items plus 10 received gives 30.
            if (page == 0 || activity.scoreList == null) {
                activity.scoreList = (ExamScoreListEntity) result;
            } else {
                ExamScoreListEntity nextScoreList = (ExamScoreListEntity) result;
                if (activity.scoreList.list == null) {
                    activity.scoreList.list = nextScoreList.list;
                } else if (nextScoreList.list != null) {
                    activity.scoreList.list.addAll(nextScoreList.list);
                }
                activity.scoreList.hasNext = nextScoreList.hasNext;
            }
            // An empty merged list shows a fixed no-data tip instead of calling onScoresLoaded.
            if (activity.scoreList.list == null || activity.scoreList.list.size() == 0) {
                activity.showTipsView("暂无相关数据");
            } else {
                activity.onScoresLoaded(page);
            }
        } else if (result instanceof ResultEntity) {
            ToastUtils.showToast(((ResultEntity) result).getMessage());
        } else {
            // Only a null or unrecognised result turns off load-more; a ResultEntity just shows
            // its message.
            activity.listView.setPullLoadEnable(false);
            ToastUtils.showToastRes(R.string.network_or_server_error);
        }
        // Loading is hidden and refresh is stopped on every branch, so the pull indicator never
        // stays active.
        activity.loadingLayout.setVisibility(View.GONE);
        activity.stopRefresh();
    }
}
