/*
 * Applies the server reply to a remove-favorite request to the shared state of
 * OtherSchoolNewsActivity, mirroring the add path but clearing the flag. The loading dialog is
 * dismissed first, whatever the reply.
 */
package com.belsatra.weixiao21325.view.activity.school2school;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.analytics.StatisticsManager;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

class FavoriteRemoveCallback implements ResultCallback {

	final OtherSchoolNewsActivity activity;

	FavoriteRemoveCallback(OtherSchoolNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallback(Object object) {
		activity.loadingDialog.dismiss();
		if (object instanceof ResultEntity) {
			final ResultEntity result = (ResultEntity) object;
			ToastUtils.showMessage(result.getMessage());
			// Only a true result clears newsEntity.favorite and refreshes the view and the menu.
			// The message is shown either way.
			if (result.isResult()) {
				activity.newsEntity.favorite = false;
				activity.updateView();
				activity.updateFavoriteMenu();
				StatisticsManager.getInstance().onEvent(14003);
			}
		} else {
			ToastUtils.showToast(R.string.network_or_server_error, false);
		}
	}

}
