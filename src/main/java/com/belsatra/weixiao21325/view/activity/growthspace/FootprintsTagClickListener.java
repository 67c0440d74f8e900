/*
 * Applies a tag picked from the popup. It closes the popup, shows the loading overlay and reloads
 * footprints from offset 0, filtered by that tag's id.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.view.View;
import android.widget.AdapterView;

class FootprintsTagClickListener implements AdapterView.OnItemClickListener {
    final FootprintsActivity activity;

    FootprintsTagClickListener(FootprintsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.tagPopup.dismiss();
        activity.loadingLayout.setVisibility(View.VISIBLE);
        // position indexes footprints.tags directly, so the popup's rows must follow that list's
        // order.
        activity.filterType = activity.footprints.tags.get(position).id;
        activity.loadFootprints(0);
    }
}
