/*
 * Merges a page of body records into BodyListActivity. Page 0, or a missing earlier list, replaces
 * the stored list; later pages append their items and take the new hasNext flag. An empty result
 * shows a no-data tip, and otherwise the list is shown for that page.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.BodyListEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

class BodyListCallback implements ResultCallback {

	final BodyListActivity activity;

	final int page;

	BodyListCallback(BodyListActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void onCallback(Object result) {
		activity.loadingView.setVisibility(View.GONE);
		if (result instanceof BodyListEntity) {
			if (this.page == 0 || activity.bodyList == null) {
				activity.bodyList = (BodyListEntity) result;
			} else {
				BodyListEntity more = (BodyListEntity) result;
				// If the stored list has no items, the new page's list is taken as it is; a null
				// new list adds nothing.
				if (activity.bodyList.list == null) {
					activity.bodyList.list = more.list;
				} else if (more.list != null) {
					activity.bodyList.list.addAll(more.list);
				}
				activity.bodyList.hasNext = more.hasNext;
			}
			if (activity.bodyList.list == null || activity.bodyList.list.size() == 0) {
				activity.showTipsView("暂无相关数据");
			} else {
				activity.showList(this.page);
			}
		} else if (result instanceof ResultEntity) {
			ToastUtils.showToast(((ResultEntity) result).getMessage());
		} else {
			ToastUtils.showToastRes(R.string.network_or_server_error);
		}
		// onLoadFinished runs after every outcome, errors included.
		activity.onLoadFinished();
	}

}
