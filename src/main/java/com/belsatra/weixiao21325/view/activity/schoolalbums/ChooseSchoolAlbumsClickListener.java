/*
 * Sends any click on the view it is attached to into
 * ChooseSchoolAlbumsActivity.showCreateAlbumDialog; the clicked view is ignored.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.view.View;

class ChooseSchoolAlbumsClickListener implements View.OnClickListener {
    final ChooseSchoolAlbumsActivity activity;

    ChooseSchoolAlbumsClickListener(ChooseSchoolAlbumsActivity activity){
        this.activity=activity;
    }

    public void onClick(View v) {
        activity.showCreateAlbumDialog();
    }
}
