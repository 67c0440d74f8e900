/*
 * Opens the album screen's more-actions popup. ClassPhotoAlbumActivity attaches it to the title
 * bar's right button only for users who are neither parents nor role-less.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import android.view.View;

class ShowMenuClickListener implements View.OnClickListener {

    final ClassPhotoAlbumActivity activity;

    ShowMenuClickListener(ClassPhotoAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showMoreMenu();
    }
}
