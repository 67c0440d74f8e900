/*
 * Calls SchoolEditAlbumActivity.saveAlbumName whenever the view it is attached to is clicked; the
 * clicked view itself is not used.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.view.View;

class SchoolEditAlbumClickListener implements View.OnClickListener {
    final SchoolEditAlbumActivity activity;

    SchoolEditAlbumClickListener(SchoolEditAlbumActivity activity){
        this.activity=activity;
    }

    public void onClick(View arg0) {
        activity.saveAlbumName();
    }
}
