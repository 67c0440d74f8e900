/*
 * Forwards any click on the bound view to the text edit activity's saveInfo method; which view was
 * clicked is ignored.
 */
package com.belsatra.weixiao21325.view.activity.me;

import android.view.View;

class EditPersonalInfoTextClickListener implements View.OnClickListener {
	
	final EditPersonalInfoTextActivity activity;

	EditPersonalInfoTextClickListener(EditPersonalInfoTextActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(View v) {
		//保存信息
		activity.saveInfo();
    }
}
