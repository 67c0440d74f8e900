/*
 * Asks for confirmation before an album is deleted. A click shows a titled dialog with two
 * buttons, and that dialog's listener reaches the activity through this object.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.view.View;

import com.belsatra.weixiao21325.view.customview.DialogUtils;

class SchoolEditAlbumDeleteClickListener implements View.OnClickListener {
    final SchoolEditAlbumActivity activity;

    SchoolEditAlbumDeleteClickListener(SchoolEditAlbumActivity activity) {
        this.activity=activity;
    }

    public void onClick(View v) {
        DialogUtils.createDialogWithTitle(activity, "删除相册", "本相册和照片删除后无法恢复", "确定", "取消", new SchoolEditAlbumDeleteConfirmListener(this)).show();
    }
}
