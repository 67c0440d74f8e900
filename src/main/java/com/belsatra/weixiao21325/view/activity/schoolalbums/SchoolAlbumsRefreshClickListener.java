package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.view.View;

/**
 * Reloads the album list when the bound view is clicked.
 */
class SchoolAlbumsRefreshClickListener implements View.OnClickListener {
    final SchoolAlbumsActivity activity;

    SchoolAlbumsRefreshClickListener(SchoolAlbumsActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadAlbums();
    }
}
