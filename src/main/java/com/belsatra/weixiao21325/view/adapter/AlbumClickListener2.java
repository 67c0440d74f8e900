/*
 * Opens ClassPhotoAlbumActivity for one album when its view is clicked, passing the album id as
 * "aid" and the adapter's circleId as "cid", and starts it from the adapter's context.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.model.jentity.AlbumEntity;
import com.belsatra.weixiao21325.view.activity.classphoto.ClassPhotoAlbumActivity;

class AlbumClickListener2 implements View.OnClickListener {
	final AlbumAdapter adapter;
	final AlbumEntity album;
	
	AlbumClickListener2(AlbumAdapter adapter, AlbumEntity album) {
		this.adapter = adapter;
		this.album = album;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.adapter.context, ClassPhotoAlbumActivity.class);
		intent.putExtra("aid", album.id);
		intent.putExtra("cid", this.adapter.circleId);
		this.adapter.context.startActivity(intent);
	}
}
