/*
 * Opens ChooseSchoolAlbumsManageActivity for a result, passing the photo ids selected in the
 * adapter as "pids" along with the class and album ids.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.content.Intent;
import android.view.View;

class SchoolManagePhotosChooseClickListener implements View.OnClickListener {
    final SchoolManagePhotosActivity activity;

    SchoolManagePhotosChooseClickListener(SchoolManagePhotosActivity activity){
        this.activity=activity;
    }

    public void onClick(View arg0) {
        //转到选择相册界面
        String ids = activity.adapter.getSelectedIds();
        Intent intent = new Intent(activity, ChooseSchoolAlbumsManageActivity.class);
        intent.putExtra("cid", activity.classId);
        intent.putExtra("pids", ids);
        intent.putExtra("aid", activity.albumId);
        // The reply comes back to the activity's onActivityResult with request code 463.
        activity.startActivityForResult(intent, 463);
    }
}
