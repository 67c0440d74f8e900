/*
 * Hides the soft keyboard on every touch of the search results list. Returning false leaves the
 * event unconsumed, so the list still receives it.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.view.MotionEvent;
import android.view.View;

import com.belsatra.weixiao21325.view.activity.BaseActivity;

class SearchAlbumTouchListener implements View.OnTouchListener{
    final SearchAlbumActivity activity;

    SearchAlbumTouchListener(SearchAlbumActivity activity){
        this.activity=activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        BaseActivity.hideSoftKeyBoard(activity);
        return false;
    }
}
