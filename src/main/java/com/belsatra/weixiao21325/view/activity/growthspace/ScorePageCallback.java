/*
 * Merges one page of a course's exam scores into SingleScoreActivity's examScoreList and redraws
 * it. Each request gets its own instance, which holds the page number it asked for. On every
 * outcome the refresh indicator is stopped at the end.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ExamScoreListEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

/**
 * Handles one page of a course's scores; page 0 (or no list yet) replaces the list, later pages
 * append to it.
 */
class ScorePageCallback implements ResultCallback {

	final SingleScoreActivity activity;

	final int page;

	ScorePageCallback(SingleScoreActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void onCallback(Object result) {
		activity.loadingLayout.setVisibility(View.GONE);
		if (result instanceof ExamScoreListEntity) {
			ExamScoreListEntity scores = (ExamScoreListEntity) result;
			// A first page, or any page that arrives while nothing is stored yet, becomes the
			// whole stored entity.
			if (page == 0 || activity.examScoreList == null) {
				activity.examScoreList = scores;
			} else {
				// For later pages, a null stored list takes the new list as it is, and a null new
				// list adds nothing. hasNext always comes from the newest page. For example, pages
				// 0 and 1 of 20 items each give 40 items and page 1's hasNext.
				if (activity.examScoreList.list == null) {
					activity.examScoreList.list = scores.list;
				} else if (scores.list != null) {
					activity.examScoreList.list.addAll(scores.list);
				}
				activity.examScoreList.hasNext = scores.hasNext;
			}
			// The emptiness check runs on the merged list, so an empty later page still shows the
			// earlier items.
			if (activity.examScoreList.list == null || activity.examScoreList.list.size() == 0) {
				activity.showTipsView("暂无相关数据");
			} else {
				activity.hideTipsView();
				activity.showScores(page);
			}
		} else if (result instanceof ResultEntity) {
			// Errors only raise a toast here, so any list already on screen stays in place.
			ToastUtils.showToast(((ResultEntity) result).getMessage());
		} else {
			ToastUtils.showToastRes(R.string.network_or_server_error);
		}
		activity.stopRefreshing();
	}

}
