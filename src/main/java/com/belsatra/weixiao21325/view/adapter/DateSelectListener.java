/*
 * Selects or clears every photo of one date when its select-all icon is tapped. If the date's flag
 * says all are selected, each photo of that date is cleared; otherwise each is selected.
 * refreshDateSelection then recomputes the flag and redraws, and notifyButtonStates broadcasts the
 * new state.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.view.View;

import com.belsatra.weixiao21325.model.jentity.ClassAlbumListEntity;

class DateSelectListener implements View.OnClickListener {
    final ClassAlbumAdapter2 adapter;

    final ClassAlbumListEntity entity;

    DateSelectListener(ClassAlbumAdapter2 adapter, ClassAlbumListEntity entity){
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        int size;

        // Example: a date with 3 photos, 2 of them selected, has allSelected false, so a tap
        // selects all 3 and the flag becomes true.
        if(entity.allSelected){
            size = adapter.entities.size();
            for(int i = 0; i < size; i++){
                ClassAlbumListEntity item = adapter.entities.get(i);
                if(item.dateline.equals(entity.dateline)){
                    item.selected = false;
                }
            }
            adapter.refreshDateSelection(entity.dateline);
        }else{
            size = adapter.entities.size();
            for(int i = 0; i < size; i++){
                ClassAlbumListEntity item = adapter.entities.get(i);
                if(item.dateline.equals(entity.dateline)){
                    item.selected = true;
                }
            }
            adapter.refreshDateSelection(entity.dateline);
        }
        adapter.notifyButtonStates();
    }
}
