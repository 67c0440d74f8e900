package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.view.View;

/**
 * Opens the add menu (add photos, new album) from the title bar's add button.
 */
class SchoolAlbumsRefreshClickListener implements View.OnClickListener {
    final SchoolAlbumsActivity activity;

    SchoolAlbumsRefreshClickListener(SchoolAlbumsActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAddPopup();
    }
}
