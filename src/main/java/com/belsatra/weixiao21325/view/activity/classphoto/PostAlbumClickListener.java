/*
 * Opens CirclePostActivity in upload mode for the current album, passing the class id, album id
 * and album name, with the screen title set to the photo-upload label.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.view.activity.circle.CirclePostActivity;

class PostAlbumClickListener implements View.OnClickListener {

    final ClassPhotoAlbumActivity activity;

    PostAlbumClickListener(ClassPhotoAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Reads albumEntity, so it requires the album to have loaded before the header button is
        // tapped.
        activity.albumTitle = activity.albumEntity.album.title;
        Intent intent = new Intent(activity, CirclePostActivity.class);
        intent.putExtra("cid", activity.classId);
        intent.putExtra("aid", activity.albumId);
        intent.putExtra("albumName", activity.albumTitle);
        intent.putExtra("sendType", 1);
        intent.putExtra("title", "传照片");
        activity.startActivity(intent);

    }

}
