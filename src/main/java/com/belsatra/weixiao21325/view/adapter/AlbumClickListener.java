/*
 * Opens an activity when an album is tapped, using the context and circleId of the AlbumAdapter it
 * was built with. Every launch passes circleId as the "cid" extra, whichever activity is chosen.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.model.jentity.AlbumEntity;
import com.belsatra.weixiao21325.view.activity.classphoto.AddAlbumActivity;
import com.belsatra.weixiao21325.view.activity.classphoto.ClassPhotoAlbumActivity;

/**
 * 点击相册：id 为 0 时新建相册，否则进入相册详情
 */
class AlbumClickListener implements View.OnClickListener {

    final AlbumAdapter listener;

    final AlbumEntity entity;

    AlbumClickListener(AlbumAdapter mListener, AlbumEntity entity) {
        this.listener = mListener;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // Only a non-zero album id is sent as the "aid" extra; an id of 0 goes to the add screen
        // with no album id.
        if (entity.id == 0) {
            Intent intent = new Intent(listener.context, AddAlbumActivity.class);
            intent.putExtra("cid", listener.circleId);
            listener.context.startActivity(intent);
        } else {
            Intent intent = new Intent(listener.context, ClassPhotoAlbumActivity.class);
            intent.putExtra("aid", entity.id);
            intent.putExtra("cid", listener.circleId);
            listener.context.startActivity(intent);
        }
    }
}
