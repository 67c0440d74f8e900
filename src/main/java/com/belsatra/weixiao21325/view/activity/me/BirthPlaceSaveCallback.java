/*
 * Handles the server reply after the birth place is saved. It hides the progress layout and
 * reports failures by toast. On success it writes the province and city held by the address
 * activity into the cached profile, then closes that activity with RESULT_OK.
 */
package com.belsatra.weixiao21325.view.activity.me;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.analytics.StatisticsManager;
import com.belsatra.weixiao21325.model.jentity.FullProfileEntity;
import com.belsatra.weixiao21325.model.jentity.ProfileEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.jentity.RoleEntity;

class BirthPlaceSaveCallback implements ResultCallback {

	/* 出生地保存回调 */
	final EditPersonalInfoAddressActivity activity;
	
	/* 进度框 */
	final RelativeLayout layout;
	
	BirthPlaceSaveCallback(EditPersonalInfoAddressActivity activity, RelativeLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}
	
	@Override
    public void onCallback(Object data) {
		// The progress layout is hidden first, so it disappears on every outcome, including a null
		// reply.
		layout.setVisibility(View.GONE);
		// A null reply is treated as a network or server failure, and the activity stays open.
		if (data==null) {
			ToastUtils.showToast(R.string.network_or_server_error);
		} else {
			ResultEntity entity = (ResultEntity) data;
			if (!entity.isResult()) {
				ToastUtils.showToast(entity.getMessage());
			} else {
				StatisticsManager.getInstance().onEvent(11003);
    			// A fresh profile object is built with only the birth province and city set,
    			// together with a new role entity, and passed to SessionUtils.updateProfile.
    			FullProfileEntity full = new FullProfileEntity();
    			RoleEntity role = new RoleEntity();
    			ProfileEntity profile = new ProfileEntity();
    			profile.setBirthprovince(activity.province);
    			profile.setBirthcity(activity.city);
    			full.setProfile(profile);
    			full.setRole(role);
    			SessionUtils.updateProfile(full, false);
    			activity.setResult(Activity.RESULT_OK);
    			activity.finish();
			}
		}
    }
	
}
