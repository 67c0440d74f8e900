/*
 * Receives the list's vertical scroll offset, as measured by the ScrollPositionListener base
 * class, and passes it to the album activity so the activity can fade its title bar in or out.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import android.widget.ListView;

import com.belsatra.weixiao21325.controller.web.ScrollPositionListener;

class AlbumScrollListener extends ScrollPositionListener {

    final ClassPhotoAlbumActivity activity;

    AlbumScrollListener(ClassPhotoAlbumActivity activity, ListView listView) {
        super(listView);
        this.activity = activity;
    }

    @Override
    protected void onPositionChanged(int scrollY) {
        activity.updateTitleFade(scrollY);
    }

}
