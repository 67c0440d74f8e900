/*
 * Item-click handler on the album chooser: it returns the tapped album's id as aid and its title
 * as title to the caller with RESULT_OK, then closes the chooser.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao21325.model.jentity.AlbumEntity;

class ChooseAlbumItemClickListener implements AdapterView.OnItemClickListener {

	ChooseSchoolAlbumsActivity activity = null;

	ChooseAlbumItemClickListener(ChooseSchoolAlbumsActivity activityParam) {
		activity = activityParam;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The row id, cast to int, is the index into albumList.
		AlbumEntity entity = activity.albumList.list.get((int) arg3);
		Intent intent = new Intent();
		intent.putExtra("aid", entity.id);
		intent.putExtra("title", entity.title);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
