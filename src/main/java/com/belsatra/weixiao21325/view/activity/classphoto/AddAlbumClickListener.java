/*
 * Forwards a tap on its view to the owning add-album activity's submit method, which does the
 * actual work.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import android.view.View;

class AddAlbumClickListener implements View.OnClickListener {

    final AddAlbumActivity activity;

    AddAlbumClickListener(AddAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
