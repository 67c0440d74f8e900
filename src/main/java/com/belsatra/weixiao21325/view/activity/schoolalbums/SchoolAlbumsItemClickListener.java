/*
 * Handles the rows of the add popup on the school albums screen. Row 0 opens
 * SchoolAddPhotosActivity with schoolId passed as "cid", and row 1 opens the create-album dialog.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SchoolAlbumsItemClickListener implements AdapterView.OnItemClickListener {
    final SchoolAlbumsActivity activity;

    SchoolAlbumsItemClickListener(SchoolAlbumsActivity activity){
        this.activity=activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            Intent intent = new Intent(activity, SchoolAddPhotosActivity.class);
            intent.putExtra("cid",activity.schoolId);
            activity.startActivity(intent);
        } else if (position == 1){
            activity.showCreateDialog();
        }
        // Any row, including one past index 1, closes the popup.
        activity.addPopup.dismiss();
    }
}
