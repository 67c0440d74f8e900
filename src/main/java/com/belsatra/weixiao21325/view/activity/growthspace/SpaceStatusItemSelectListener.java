/*
 * Provides single-choice selection among the status items of SpaceStatusActivity, with each
 * listener built for one item position.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.view.View;

import com.belsatra.weixiao21325.model.jentity.SpaceStatusNewItemEntity;

class SpaceStatusItemSelectListener implements View.OnClickListener {

    final SpaceStatusActivity activity;
    final int position;

    SpaceStatusItemSelectListener(SpaceStatusActivity spaceStatusActivity, int position) {
        activity = spaceStatusActivity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // Every item's flag is cleared first, so only the tapped item stays selected. Its index
        // and url are then stored on the activity before renderItems redraws.
        for (SpaceStatusNewItemEntity item : activity.statusEntity.items) {
            item.selected = false;
        }

        activity.selectedIndex = position;

        activity.statusEntity.items.get(activity.selectedIndex).selected = true;

        activity.url = activity.statusEntity.items.get(activity.selectedIndex).url;

        activity.renderItems();

    }
}
