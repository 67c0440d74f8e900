/*
 * Gathers the loaded school and class albums into one list and opens SearchAlbumActivity with it
 * as the "data" extra.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.model.jentity.SchoolAlbumsListEntity;

import java.util.ArrayList;

class SchoolAlbumsSearchClickListener implements View.OnClickListener {
    final SchoolAlbumsActivity activity;

    SchoolAlbumsSearchClickListener(SchoolAlbumsActivity activity){
        this.activity=activity;
    }

    public void onClick(View v) {
        // Either group may be missing; with nothing loaded, the search screen still opens with an
        // empty list.
        ArrayList<SchoolAlbumsListEntity> allAlbums = new ArrayList<SchoolAlbumsListEntity>();
        if (activity.albumsEntity != null && activity.albumsEntity.school != null && activity.albumsEntity.school.list != null) {
            for (SchoolAlbumsListEntity album : activity.albumsEntity.school.list) {
                // isSchool is set on the shared entities themselves, 0 for school albums and 1 for
                // class albums, so the mark also stays on the objects held by albumsEntity.
                album.isSchool = 0;
            }
            allAlbums.addAll(activity.albumsEntity.school.list);
        }
        if (activity.albumsEntity != null && activity.albumsEntity.classes != null && activity.albumsEntity.classes.list != null) {
            for (SchoolAlbumsListEntity album : activity.albumsEntity.classes.list) {
                album.isSchool = 1;
            }
            allAlbums.addAll(activity.albumsEntity.classes.list);
        }

        Intent intent = new Intent(activity, SearchAlbumActivity.class);
        // ArrayList is Serializable, so the list travels as a serializable extra, which
        // SearchAlbumActivity reads back with getSerializableExtra.
        intent.putExtra("data", allAlbums);
        activity.startActivity(intent);
    }
}
