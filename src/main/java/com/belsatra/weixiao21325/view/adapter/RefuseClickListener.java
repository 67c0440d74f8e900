/*
 * Click handler bound to one examine item; each click forwards that item to the pager adapter's
 * listener with action code 1 through onItemAction.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.view.View;

import com.belsatra.weixiao21325.model.jentity.ExaminMessageItemEntity;

class RefuseClickListener implements View.OnClickListener {
    final ExaminePagerAdapter adapter;
    final ExaminMessageItemEntity examinItem;

    RefuseClickListener(ExaminePagerAdapter adapter, ExaminMessageItemEntity entity) {
        this.adapter = adapter;
        this.examinItem = entity;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemAction(examinItem, 1);
    }
}
