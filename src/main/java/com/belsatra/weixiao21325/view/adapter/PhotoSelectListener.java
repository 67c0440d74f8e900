/*
 * Toggles one photo's selection when its cell is tapped and shows or hides its check icon at once.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.view.View;
import android.widget.ImageView;

import com.belsatra.weixiao21325.model.jentity.ClassAlbumListEntity;

class PhotoSelectListener implements View.OnClickListener {
    final ClassAlbumAdapter2 adapter;

    final ClassAlbumListEntity entity;

    final ImageView checkIcon;

    PhotoSelectListener(ClassAlbumAdapter2 adapter, ClassAlbumListEntity entity, ImageView checkIcon){
        this.adapter = adapter;
        this.entity = entity;
        this.checkIcon = checkIcon;
    }

    @Override
    public void onClick(View v) {
        if(entity.selected) {
            entity.selected = false;
            checkIcon.setVisibility(View.GONE);
        } else {
            entity.selected = true;
            checkIcon.setVisibility(View.VISIBLE);
        }
        // Then recomputes the date's select-all flag, which redraws the list, and broadcasts
        // whether any photo is still selected.
        adapter.refreshDateSelection(entity.dateline);
        adapter.notifyButtonStates();
    }
}
