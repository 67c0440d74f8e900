package com.belsatra.weixiao21325.view.activity.me;

import android.app.Activity;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

/**
 * The answer to a system message's action: once done, the message counts as handled with the
 * chosen action's title as its result, and the screen closes with RESULT_OK.
 */
class ActionCallback implements ResultCallback {

	final SystemMessageDetailActivity activity;

	final int index;

	ActionCallback(SystemMessageDetailActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onCallback(Object data) {
		// The dialog closes first on every answer.
		activity.loadingDialog.dismiss();
		if (data == null) {
			ToastUtils.showToast(R.string.network_or_server_error);
			return;
		}
		// Any non-null answer is taken to be a ResultEntity.
		ResultEntity entity = (ResultEntity) data;
		ToastUtils.showTip(entity.getMessage());
		if (entity.isResult()) {
			activity.message.proc_flag = 1;
			// index must be a valid position in the actions list, or get throws.
			activity.message.action_result = activity.message.action_message.actions.get(index).title;
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}
}
