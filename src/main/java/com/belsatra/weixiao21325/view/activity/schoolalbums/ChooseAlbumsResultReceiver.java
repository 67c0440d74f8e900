/*
 * Receiver that closes the album chooser with RESULT_OK and passes the received intent back as
 * result data, so its extras reach the caller.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChooseAlbumsResultReceiver extends BroadcastReceiver {

	ChooseSchoolAlbumsActivity activity = null;

	ChooseAlbumsResultReceiver(ChooseSchoolAlbumsActivity activityParam) {
		activity = activityParam;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
