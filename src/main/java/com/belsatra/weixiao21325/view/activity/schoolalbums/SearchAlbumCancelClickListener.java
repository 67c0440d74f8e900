/*
 * Cancels the search by hiding the soft keyboard for SearchAlbumActivity and then finishing that
 * activity.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.view.View;

import com.belsatra.weixiao21325.view.activity.BaseActivity;

class SearchAlbumCancelClickListener implements View.OnClickListener {
    final SearchAlbumActivity activity;

    SearchAlbumCancelClickListener(SearchAlbumActivity activity){
        this.activity=activity;
    }

    public void onClick(View v) {// 取消搜索
        BaseActivity.hideSoftKeyBoard(activity);
        activity.finish();
    }
}
