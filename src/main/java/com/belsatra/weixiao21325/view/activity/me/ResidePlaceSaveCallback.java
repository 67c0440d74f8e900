/*
 * Handles the reply to saving the residence place. It hides the progress layout and toasts an
 * error for a null reply or a failed result. On success it writes the activity's province and city
 * into the cached profile, returns RESULT_OK, shows the server message as a tip and closes the
 * activity.
 */
package com.belsatra.weixiao21325.view.activity.me;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.FullProfileEntity;
import com.belsatra.weixiao21325.model.jentity.ProfileEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.jentity.RoleEntity;

class ResidePlaceSaveCallback implements ResultCallback {

	/* 居住地保存回调 */
	final EditPersonalInfoAddressActivity activity;
	
	/* 进度框 */
	final RelativeLayout layout;
	
	ResidePlaceSaveCallback(EditPersonalInfoAddressActivity activity, RelativeLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}
	
	@Override
    public void onCallback(Object data) {
		layout.setVisibility(View.GONE);
		if (data==null) {
			ToastUtils.showToast(R.string.network_or_server_error);
		} else {
			ResultEntity entity = (ResultEntity) data;
			if (!entity.isResult()) {
				ToastUtils.showToast(entity.getMessage());
			} else {
    			// A fresh profile object carries only the reside province and city, with a new
    			// role entity, into SessionUtils.updateProfile.
    			FullProfileEntity full = new FullProfileEntity();
    			RoleEntity role = new RoleEntity();
    			ProfileEntity profile = new ProfileEntity();
    			profile.setResideprovince(activity.province);
    			profile.setResidecity(activity.city);
    			full.setProfile(profile);
    			full.setRole(role);
    			SessionUtils.updateProfile(full, false);
    			activity.setResult(Activity.RESULT_OK);
    			// Unlike the birth place save, a success here also shows the server message as a
    			// tip and logs no statistics event.
    			ToastUtils.showTip(entity.getMessage());
    			activity.finish();
			}
		}
    }

	
}
