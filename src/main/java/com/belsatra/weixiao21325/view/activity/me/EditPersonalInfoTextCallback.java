/*
 * Finishes the text edit screen once the reply to a save arrives. The progress layout is hidden, a
 * null reply shows a network or server error, and a failed result shows the server message as a
 * tip. A success logs statistics event 11003, returns RESULT_OK, hides the soft keyboard and
 * closes the activity.
 */
package com.belsatra.weixiao21325.view.activity.me;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.analytics.StatisticsManager;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

class EditPersonalInfoTextCallback implements ResultCallback {

	/* APP Activity */
	final EditPersonalInfoTextActivity activity;
	
	/* 进度框 */
	final RelativeLayout relativeLayout;
	
	EditPersonalInfoTextCallback(EditPersonalInfoTextActivity activity, RelativeLayout relativeLayout) {
		this.activity = activity;
		this.relativeLayout = relativeLayout;
	}
	
	@Override
    public void onCallback(Object data) {
		this.relativeLayout.setVisibility(View.GONE);
		if(data==null){
			ToastUtils.showToast(R.string.network_or_server_error);
		}else{
			ResultEntity entity = (ResultEntity)data;
			if(entity.isResult()){
				StatisticsManager.getInstance().onEvent(11003); //统计事件
				
				activity.setResult(Activity.RESULT_OK);
				// The keyboard is hidden before finish is called, while the activity is still
				// running.
				BaseActivity.hideSoftKeyBoard(activity);
				activity.finish();
			}else{
				ToastUtils.showTip(entity.getMessage());
			}
		}
    }

}
