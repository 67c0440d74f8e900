/*
 * Opens the next screen for a tapped album, chosen by its isSchool value. With 0 it opens
 * SchoolAlbumDetailsActivity with the album id, title and isSchool. With any other value it opens
 * ClassAllAlbumDetailsActivity with the title and cid.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.model.jentity.SchoolAlbumsListEntity;
import com.belsatra.weixiao21325.view.activity.schoolalbums.ClassAllAlbumDetailsActivity;
import com.belsatra.weixiao21325.view.activity.schoolalbums.SchoolAlbumDetailsActivity;

class SchoolAlbumsClickListener implements View.OnClickListener {

	final SchoolAlbumsAdapter2 adapter;
	final SchoolAlbumsListEntity album;

	SchoolAlbumsClickListener(SchoolAlbumsAdapter2 adapter,
			SchoolAlbumsListEntity album) {
		this.adapter = adapter;
		this.album = album;
	}

	@Override
	public void onClick(View view) {
		// Only exactly 0 takes this branch; every other value falls to the class-album branch.
		if (this.album.isSchool == 0) { //是学校相册
			Intent enterSchool = new Intent(adapter.context,
					SchoolAlbumDetailsActivity.class);
			enterSchool.putExtra("aid", album.id);
			enterSchool.putExtra("title", album.title);
			// isSchool is passed on, so the receiving screen gets the album kind along with the id
			// and title.
			enterSchool.putExtra("isSchool", album.isSchool);
			adapter.context.startActivity(enterSchool);

		} else { //这是班级相册列表的总列表
			// Only title and cid are passed here; the album id is not sent to this screen.
			Intent enterAllSchool = new Intent(adapter.context,
					ClassAllAlbumDetailsActivity.class);
			enterAllSchool.putExtra("title", album.title);
			enterAllSchool.putExtra("cid", album.cid);
			adapter.context.startActivity(enterAllSchool);

		}
	}

}
