package com.belsatra.weixiao21325.view.activity.growthspace;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Message 0, sent after a physical report is shown: the list of its item scores is shown only
 * when the report has items.
 */
class ScoreMainV2UiHandler extends Handler {

	final ScoreMainV2Activity activity;

	ScoreMainV2UiHandler(ScoreMainV2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void dispatchMessage(Message msg) {
		// The normal handling runs first, then visibility is set from the grid as it stands.
		super.dispatchMessage(msg);
		if (msg.what == 0) {
			// An empty grid hides the whole block instead of showing an empty list.
			activity.physicalScoresLayout.setVisibility(activity.physicalScoresGrid.getCount() > 0 ? View.VISIBLE : View.GONE);
		}
	}

}
