/*
 * Applies each result of a module list load to the explore tab. Whatever arrives, the loading view
 * is hidden and the pull refresh is ended first.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ExploreModuleEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import java.util.ArrayList;

/**
 * Receives the explore module groups (cached, then from the server) and shows them; a failure
 * shows the network tip while nothing is shown yet.
 */
class ModuleListCallback implements ResultCallback {
	final ExploreFragment2 fragment;

	ModuleListCallback(ExploreFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCallback(Object data) {
		fragment.loadingView.setVisibility(View.GONE);
		fragment.onListRefreshDone();
		// A list replaces the groups in place; openFirstChat then runs before the redraw and the
		// tab broadcast. A ResultEntity instead shows the server's own message as a toast.
		if (data instanceof ArrayList) {
			fragment.moduleGroups.clear();
			fragment.moduleGroups.addAll((ArrayList<ArrayList<ExploreModuleEntity>>) data);
			fragment.openFirstChat();
			fragment.adapter.notifyDataSetChanged();
			fragment.sendTabBroadcast();
		} else if (data instanceof ResultEntity) {
			ToastUtils.showToast(((ResultEntity) data).getMessage());
		} else if (fragment.moduleGroups.isEmpty()) {
			fragment.showTips(fragment.getView(), fragment.getString(R.string.network_or_server_error));
		} else {
			ToastUtils.showToast(R.string.network_or_server_error);
		}
	}
}
