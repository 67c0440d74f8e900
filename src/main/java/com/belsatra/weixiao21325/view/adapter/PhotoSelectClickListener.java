/*
 * Toggles one photo's selection when its cell is tapped and shows or hides the check mark at once.
 * It then has the adapter recompute the all-selected flag for the photo's date and redraw, and
 * broadcasts whether any photo is still selected.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.view.View;
import android.widget.ImageView;

import com.belsatra.weixiao21325.model.jentity.SchoolAlbumDetailsListEntity;

class PhotoSelectClickListener implements View.OnClickListener {

	final SchoolAlbumPhotosAdapter owner;
	final SchoolAlbumDetailsListEntity entity;
	final ImageView checkIcon;

	PhotoSelectClickListener(SchoolAlbumPhotosAdapter owner, SchoolAlbumDetailsListEntity entity, ImageView checkIcon) {
		this.owner = owner;
		this.entity = entity;
		this.checkIcon = checkIcon;
	}

	@Override
	public void onClick(View v) {

		// Update data.
		if (entity.selected) {// 照片的点击
			entity.selected = false;
			checkIcon.setVisibility(View.GONE);
		} else {
			entity.selected = true;
			checkIcon.setVisibility(View.VISIBLE);
		}
		owner.refreshDateSelection(entity.dateline);
		owner.sendSelectionBroadcast();
	}
}
