/*
 * Shows the privacy dialog for the tapped row's field entry, looked up in the activity's fieldList
 * by row position, so fieldList has to stay in the same order as the list rows.
 */
package com.belsatra.weixiao21325.view.activity.me;

import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao21325.model.jentity.UserProfileFieldEntity;

class PrivacySettingItemClickListener implements AdapterView.OnItemClickListener {
	
	/* APP Activity */
	final MyPrivacySettingActivity activity;
	
	PrivacySettingItemClickListener(MyPrivacySettingActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		UserProfileFieldEntity entity = (UserProfileFieldEntity) activity.fieldList.get(position);
		activity.showPrivacyDialog(entity);
    }
	
}
