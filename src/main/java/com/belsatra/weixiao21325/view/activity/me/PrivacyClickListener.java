package com.belsatra.weixiao21325.view.activity.me;

import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.model.jentity.UserProfileFieldEntity;

/**
 * The two choices of the privacy dialog: tv_privacy_1 shows the field to everyone (0),
 * tv_privacy_3 to friends only (1). The field comes from the view's tag.
 */
class PrivacyClickListener implements View.OnClickListener {

	final MyPrivacySettingActivity activity;

	PrivacyClickListener(MyPrivacySettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The field must be set as the tag on both choice views before the dialog is shown.
		UserProfileFieldEntity field = (UserProfileFieldEntity) v.getTag();
		// Any view other than tv_privacy_1 counts as friends only (1).
		int privacy = v.getId() == R.id.tv_privacy_1 ? 0 : 1;
		activity.privacyDialog.dismiss();
		// Choosing the current setting sends no request; the dialog closes either way.
		if (field.friend != privacy) {
			activity.updatePrivacy(field, privacy);
		}
	}
}
