/*
 * Opens the album details more-options dialog through SchoolAlbumDetailsActivity.showMoreDialog on
 * any click of the view it is bound to.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.view.View;

class SchoolAlbumDetailsClickListener implements View.OnClickListener {
    final SchoolAlbumDetailsActivity activity;

    SchoolAlbumDetailsClickListener(SchoolAlbumDetailsActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.showMoreDialog();
    }
}
