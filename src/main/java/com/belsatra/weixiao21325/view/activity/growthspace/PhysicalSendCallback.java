/*
 * Handles the result of sending a comment under a physical report. A SpaceReplyEntity is appended
 * to the activity's replies, the adapter is notified and the list scrolls to the end. A
 * ResultEntity's message, or the network error text, is shown as a toast instead. sendDialog is
 * dismissed on every outcome, so the sending dialog never stays open.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.jentity.SpaceReplyEntity;

/**
 * Appends a comment sent under the physical report and scrolls to it; the sending dialog is
 * closed in every case.
 */
class PhysicalSendCallback implements ResultCallback {

	final PhysicalDetailActivity activity;

	PhysicalSendCallback(PhysicalDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallback(Object result) {
		if (result instanceof SpaceReplyEntity) {
			activity.replies.add((SpaceReplyEntity) result);
			activity.adapter.notifyDataSetChanged();
			// The selection is set to the adapter's count, which moves the list to its bottom,
			// where the new comment now is.
			activity.listView.setSelection(activity.adapter.getCount());
		} else if (result instanceof ResultEntity) {
			ToastUtils.showToast(((ResultEntity) result).getMessage());
		} else {
			ToastUtils.showToastRes(R.string.network_or_server_error);
		}
		activity.sendDialog.dismiss();
	}

}
