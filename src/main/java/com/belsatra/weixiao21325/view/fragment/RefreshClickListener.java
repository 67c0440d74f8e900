/*
 * Click listener that opens the ClassDetailFragment's more popup menu on any click of its view.
 */
package com.belsatra.weixiao21325.view.fragment;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final ClassDetailFragment owner;

    RefreshClickListener(ClassDetailFragment owner) {
        this.owner = owner;
    }

    public void onClick(View paramView) {
        owner.openMorePopup();
    }
}
