/*
 * Acts on the item chosen in the album details options dialog. Item 0 opens
 * SchoolAddPhotosActivity, item 1 opens SchoolManagePhotosActivity and item 2 opens
 * SchoolEditAlbumActivity. Each is given the class id as "cid" and the album id as "aid"; any
 * other index does nothing.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.content.DialogInterface;
import android.content.Intent;

class SchoolAlbumDetailsOptionsListener implements DialogInterface.OnClickListener{
    final SchoolAlbumDetailsActivity activity;

    SchoolAlbumDetailsOptionsListener(SchoolAlbumDetailsActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface di, int which) {
        if (which == 0) {
            // Reads detailsEntity when the details have loaded.
            if (activity.detailsEntity != null) activity.albumName = activity.detailsEntity.album.title;
            Intent intent = new Intent(activity, SchoolAddPhotosActivity.class);
            intent.putExtra("cid",activity.classId);
            intent.putExtra("aid",activity.albumId);
            activity.startActivity(intent);
        } else if (which == 1) {
            Intent intent = new Intent(activity, SchoolManagePhotosActivity.class);
            intent.putExtra("cid",activity.classId);
            intent.putExtra("aid",activity.albumId);
            activity.startActivity(intent);
        } else if (which == 2){
            // The edit screen receives the name as "name", so the title from loaded details takes
            // priority. Before the details load, the albumName already held is passed unchanged.
            if (activity.detailsEntity != null) activity.albumName = activity.detailsEntity.album.title;
            Intent intent = new Intent(activity, SchoolEditAlbumActivity.class);
            intent.putExtra("cid",activity.classId);
            intent.putExtra("aid",activity.albumId);
            intent.putExtra("name",activity.albumName);
            activity.startActivity(intent);
        }
    }
}
