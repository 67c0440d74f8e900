/*
 * Click handler that only asks the album manage screen to show its create-album dialog.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.view.View;

class AlbumManageClickListener implements View.OnClickListener {

	ChooseSchoolAlbumsManageActivity activity = null;

	AlbumManageClickListener(ChooseSchoolAlbumsManageActivity activityParam) {
		activity = activityParam;
	}

	@Override
	public void onClick(View v) {
		activity.showCreateAlbumDialog();
	}
}
