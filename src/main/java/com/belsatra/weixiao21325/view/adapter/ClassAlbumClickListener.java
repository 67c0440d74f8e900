/*
 * Handles a tap on a class-album thumbnail. It returns that photo's pic to the hosting activity as
 * the data_return extra with RESULT_OK, then finishes the activity.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.model.jentity.ClassAlbumListEntity;
import com.belsatra.weixiao21325.view.activity.classphoto.ChoosePhotoActivity;

class ClassAlbumClickListener implements View.OnClickListener {
    final ClassAlbumAdapter adapter;
    final ClassAlbumListEntity entity;

    ClassAlbumClickListener(ClassAlbumAdapter adapter, ClassAlbumListEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        String result = null;
        // Searches the adapter's flat list for the first entry with an equal pic. On a match the
        // result is that same pic string; with no match it stays null.
        for (int i = 0; i < adapter.flatCount; i++) {
            ClassAlbumListEntity temp = adapter.albumsFlat.get(i);
            if (temp.pic.equals(entity.pic)) {
                result = adapter.albumsFlat.get(i).pic;
                break;
            }
        }
        // The adapter's context must be a ChoosePhotoActivity, since it is cast to one to set the
        // result and finish.
        intent.putExtra("data_return", result);
        ((ChoosePhotoActivity) adapter.context).setResult(Activity.RESULT_OK, intent);
        ((ChoosePhotoActivity) adapter.context).finish();
    }
}
