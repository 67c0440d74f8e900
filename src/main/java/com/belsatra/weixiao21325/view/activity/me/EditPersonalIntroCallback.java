/*
 * Handles the reply to saving the personal intro. It hides the progress layout and shows a network
 * or server error for a null reply, or the server message for a failed result. On success it logs
 * event 11003, returns RESULT_OK, copies the activity's intro into the user session, hides the
 * soft keyboard and closes the activity.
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
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

class EditPersonalIntroCallback implements ResultCallback {

	/* APP Activity */
	final EditPersonalIntroActivity activity;
	
	/* 进度框 */
	final RelativeLayout relativeLayout;
	
	EditPersonalIntroCallback(EditPersonalIntroActivity activity, RelativeLayout relativeLayout) {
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
				//保存session中的签名数据
				UserSession.getInstance().setIntro(activity.intro);
				BaseActivity.hideSoftKeyBoard(activity);
				activity.finish();
			}else{
				ToastUtils.showTip(entity.getMessage());
			}
		}
    }

}
