package com.belsatra.weixiao21325.view.adapter;

import android.view.View;

import com.belsatra.weixiao21325.model.jentity.CircleItemEntity;

/**
 * Toggles the like state: a loved item calls unloveCircle, and any other item calls loveCircle.
 */
class LoveClickListener implements View.OnClickListener {
    final CircleListAdapter owner;
    final CircleItemEntity item;

    LoveClickListener(CircleListAdapter adapter, CircleItemEntity item) {
        this.owner = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.loved) {
            owner.unloveCircle(item);
        } else {
            owner.loveCircle(item);
        }
    }
}
