/*
 * Merges one page of physical results into the activity's listEntity. A page at offset 0, or
 * arriving when nothing is held yet, replaces the held results. Any other page has its items
 * appended, and hasNext is taken from that page. A null or empty result list then shows the
 * "暂无相关数据" tip; otherwise showList is called with the offset. A refusal or a failed request
 * becomes a toast, and finishRefresh runs on every outcome.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.PhysicalListEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

/**
 * Handles one page of physical results; offset 0 (or no list yet) replaces the list, later pages
 * append to it.
 */
class PhysicalListCallback implements ResultCallback {

	final PhysicalListActivity activity;

	final int offset;

	PhysicalListCallback(PhysicalListActivity activity, int offset) {
		this.activity = activity;
		this.offset = offset;
	}

	@Override
	public void onCallback(Object result) {
		activity.loadingLayout.setVisibility(View.GONE);
		if (result instanceof PhysicalListEntity) {
			PhysicalListEntity page = (PhysicalListEntity) result;
			if (offset == 0 || activity.listEntity == null) {
				activity.listEntity = page;
			} else {
				// A null held list takes the page's list as it is, and a null page list leaves the
				// held list unchanged; for example, 20 held plus 20 new gives 40.
				if (activity.listEntity.list == null) {
					activity.listEntity.list = page.list;
				} else if (page.list != null) {
					activity.listEntity.list.addAll(page.list);
				}
				// hasNext always follows the newest page, so load more stops once a page reports
				// that no more follow.
				activity.listEntity.hasNext = page.hasNext;
			}
			if (activity.listEntity.list == null || activity.listEntity.list.size() == 0) {
				activity.showTipsView("暂无相关数据");
			} else {
				activity.hideTipsView();
				activity.showList(offset);
			}
		} else if (result instanceof ResultEntity) {
			ToastUtils.showToast(((ResultEntity) result).getMessage());
		} else {
			ToastUtils.showToastRes(R.string.network_or_server_error);
		}
		// This call sits outside every branch, so it is reached after success, refusal and failure
		// alike.
		activity.finishRefresh();
	}

}
