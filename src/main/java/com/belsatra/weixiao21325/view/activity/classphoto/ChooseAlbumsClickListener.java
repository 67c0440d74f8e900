/*
 * Starts ChooseAlbumsManageActivity with the ids of the selected photos, the class id and the
 * current album id, and waits for its result under request code 512. The ids come from the manage
 * screen's photo adapter at the moment of the tap.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import android.content.Intent;
import android.view.View;

class ChooseAlbumsClickListener implements View.OnClickListener {

    final ClassManagePhotosActivity activity;

    ChooseAlbumsClickListener(ClassManagePhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String pids = activity.photoAdapter.getSelectedIds();
        Intent intent = new Intent(activity, ChooseAlbumsManageActivity.class);
        intent.putExtra("cid", activity.classId);
        intent.putExtra("pids", pids);
        intent.putExtra("aid", activity.albumId);
        activity.startActivityForResult(intent, 512);
    }

}
