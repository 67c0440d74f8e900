/*
 * Receiver that closes the album manage screen with RESULT_OK and hands the received intent back
 * as result data, so its extras reach the caller.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AlbumManageResultReceiver extends BroadcastReceiver {

	ChooseSchoolAlbumsManageActivity activity = null;

	AlbumManageResultReceiver(ChooseSchoolAlbumsManageActivity activityParam) {
		activity = activityParam;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
