/*
 * Handles a tap on a date's select-all icon in the album grid: it sets every photo with the tapped
 * photo's date to selected or unselected, has the owning adapter recompute that date's flag and
 * redraw, then broadcasts whether any photo is selected.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.view.View;

import com.belsatra.weixiao21325.model.jentity.SchoolAlbumDetailsListEntity;

class DateSelectClickListener implements View.OnClickListener {

	final SchoolAlbumPhotosAdapter owner;
	final SchoolAlbumDetailsListEntity entity;

	DateSelectClickListener(SchoolAlbumPhotosAdapter owner, SchoolAlbumDetailsListEntity entity) {
		this.owner = owner;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		// The choice is made from the flag as it stood before this tap: a fully selected date is
		// cleared, and a partly selected or unselected date becomes fully selected.
		if (entity.allSelected) {// 改为全不选择状态

			int size = owner.entities.size();
			for (int i = 0; i < size; i++) {
				SchoolAlbumDetailsListEntity ent = owner.entities.get(i);
				if (ent.dateline.equals(entity.dateline)) {
					ent.selected = false;
				}
			}
			owner.refreshDateSelection(entity.dateline);

		} else {// 改为全部选择状态

			int size = owner.entities.size();
			for (int i = 0; i < size; i++) {
				SchoolAlbumDetailsListEntity ent = owner.entities.get(i);
				if (ent.dateline.equals(entity.dateline)) {
					ent.selected = true;
				}
			}
			owner.refreshDateSelection(entity.dateline);

		}
		owner.sendSelectionBroadcast();
	}
}
