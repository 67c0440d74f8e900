/*
 * Item-click handler on the manage screen's album list: the tapped album becomes the target for
 * moving the activity's selected photoIds within classId, and the reply goes to
 * AlbumDeleteCallback.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao21325.controller.feature.AlbumController;
import com.belsatra.weixiao21325.model.jentity.AlbumEntity;

class AlbumDeleteItemClickListener implements AdapterView.OnItemClickListener {

	ChooseSchoolAlbumsManageActivity activity = null;

	AlbumDeleteItemClickListener(ChooseSchoolAlbumsManageActivity activityParam) {
		activity = activityParam;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The row id, cast to int, is used as the index into albumList.
		AlbumEntity entity = activity.albumList.list.get((int) arg3);
		AlbumController.getInstance().movePhotos(activity.classId,entity.id,activity.photoIds,new AlbumDeleteCallback(this));
	}
}
