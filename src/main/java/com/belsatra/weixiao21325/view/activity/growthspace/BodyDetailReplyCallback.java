/*
 * Handles a posted reply. A new SpaceReplyEntity is appended, and the list is refreshed and
 * scrolled to the end. A ResultEntity shows its message, and anything else shows an error toast.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.jentity.SpaceReplyEntity;

class BodyDetailReplyCallback implements ResultCallback {

	final BodyDetailActivity activity;

	BodyDetailReplyCallback(BodyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallback(Object result) {
		if (result instanceof SpaceReplyEntity) {
			SpaceReplyEntity reply = (SpaceReplyEntity) result;
			activity.replies.add(reply);
			activity.replyAdapter.notifyDataSetChanged();
			// Selecting position getCount scrolls to the bottom so that the new reply is visible.
			activity.listView.setSelection(activity.replyAdapter.getCount());
		} else if (result instanceof ResultEntity) {
			ToastUtils.showToast(((ResultEntity) result).getMessage());
		} else {
			ToastUtils.showToastRes(R.string.network_or_server_error);
		}
		// The progress dialog is dismissed after every branch.
		activity.progressDialog.dismiss();
	}

}
