/*
 * Receives the loaded news for OtherSchoolNewsActivity and hides its loading view. An
 * OtherSchoolNewsEntity reply replaces the activity's newsEntity and hands its list to the
 * adapter. A ResultEntity shows its message, and anything else, null included, shows the network
 * error toast.
 */
package com.belsatra.weixiao21325.view.activity.school2school;

import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.OtherSchoolNewsEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

class OtherSchoolNewsCallback implements ResultCallback {

	final OtherSchoolNewsActivity activity;

	OtherSchoolNewsCallback(OtherSchoolNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallback(Object object) {
		activity.loadingView.setVisibility(View.GONE);
		if (object instanceof OtherSchoolNewsEntity) {
			activity.newsEntity = (OtherSchoolNewsEntity) object;
			activity.adapter.setNews(activity.newsEntity.list);
		} else if (object instanceof ResultEntity) {
			final ResultEntity result = (ResultEntity) object;
			ToastUtils.showMessage(result.getMessage());
		} else {
			ToastUtils.showToast(R.string.network_or_server_error, false);
		}
		// This runs after every branch, so the view is refreshed even when loading failed.
		activity.updateView();
	}

}
