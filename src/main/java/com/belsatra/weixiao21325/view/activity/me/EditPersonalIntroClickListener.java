/*
 * Forwards any click on the bound view to the intro edit activity's saveIntro method; which view
 * was clicked is ignored.
 */
package com.belsatra.weixiao21325.view.activity.me;

import android.view.View;

class EditPersonalIntroClickListener implements View.OnClickListener {
	
	final EditPersonalIntroActivity activity;

	EditPersonalIntroClickListener(EditPersonalIntroActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(View v) {
		//调用服务接口保存修改后的数据
		activity.saveIntro();
    }
}
