/*
 * Opens the tag filter dropdown in FootprintsActivity on any click of the attached view.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.view.View;

class FootprintsClickListener implements View.OnClickListener {
    final FootprintsActivity activity;

    FootprintsClickListener(FootprintsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showTagPopupDropdown();
    }
}
