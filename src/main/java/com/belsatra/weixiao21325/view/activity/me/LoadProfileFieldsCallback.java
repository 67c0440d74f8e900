/*
 * Handles the answer to loading profile fields on the privacy settings screen. It hides the
 * loading view, then turns a list answer into one flat field list that a PrivacyListAdapter shows.
 * Any other answer shows the server's message, or a network error, in the tips view. It writes
 * profileList, fieldList and adapter straight into the activity, and the item click listener set
 * last relies on the state built here.
 */
package com.belsatra.weixiao21325.view.activity.me;

import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.jentity.UserProfileFieldEntity;
import com.belsatra.weixiao21325.model.jentity.UserProfileListEntity;
import com.belsatra.weixiao21325.view.adapter.PrivacyListAdapter;

import java.util.ArrayList;

/**
 * Lists the user's profile fields, group after group, each field knowing its group as superType.
 */
class LoadProfileFieldsCallback implements ResultCallback {

	final MyPrivacySettingActivity activity;

	LoadProfileFieldsCallback(MyPrivacySettingActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onCallback(Object data) {
		activity.loadingLayout.setVisibility(View.GONE);
		if (data instanceof ArrayList) {
			activity.profileList = (ArrayList<UserProfileListEntity>) data;
			activity.fieldList = new ArrayList<UserProfileFieldEntity>();
			for (UserProfileListEntity group : activity.profileList) {
				// A group without fields adds nothing to the flat list instead of failing the
				// loop.
				if (group.fields == null) {
					continue;
				}
				for (UserProfileFieldEntity field : group.fields) {
					field.superType = group.type;
					activity.fieldList.add(field);
				}
			}
			activity.adapter = new PrivacyListAdapter(activity.fieldList, activity);
			activity.settingListView.setAdapter(activity.adapter);
			activity.settingListView.setOnItemClickListener(activity.itemClickListener);
		} else if (data instanceof ResultEntity) {
			activity.showTipsView(((ResultEntity) data).getMessage());
		} else {
			activity.showTipsView(activity.getString(R.string.network_or_server_error));
		}
	}
}
