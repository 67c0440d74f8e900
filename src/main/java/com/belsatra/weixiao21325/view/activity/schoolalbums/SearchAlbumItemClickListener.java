/*
 * Item-click handler on the album search results. The tapped entry is taken from matchedAlbums by
 * list position. If isSchool is 0, it opens the album details screen with the album's aid, title
 * and isSchool. Any other value opens the class all-album details screen with its title and cid.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao21325.model.jentity.SchoolAlbumsListEntity;

class SearchAlbumItemClickListener implements AdapterView.OnItemClickListener {

	SearchAlbumActivity activity = null;

	SearchAlbumItemClickListener(SearchAlbumActivity searchAlbumActivity) {
		this.activity = searchAlbumActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		SchoolAlbumsListEntity entity = (SchoolAlbumsListEntity) activity.matchedAlbums.get(arg2);
		if (entity.isSchool == 0) {
			Intent intent = new Intent(activity, SchoolAlbumDetailsActivity.class);
			intent.putExtra("aid", entity.id);
			intent.putExtra("title", entity.title);
			intent.putExtra("isSchool", entity.isSchool);
			activity.startActivity(intent);

		} else {
			Intent intent = new Intent(activity, ClassAllAlbumDetailsActivity.class);
			intent.putExtra("title", entity.title);
			intent.putExtra("cid", entity.cid);
			activity.startActivity(intent);
		}
	}
}
