/*
 * Passes every result, of any type, straight to SchoolEditAlbumActivity.handleResult, which
 * decides what it means.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;

class SchoolEditAlbumCallback implements ResultCallback {
    final SchoolEditAlbumActivity activity;

    SchoolEditAlbumCallback(SchoolEditAlbumActivity activity){
        this.activity=activity;
    }

    public void onCallback(Object result) {
        activity.handleResult(result);
    }
}
