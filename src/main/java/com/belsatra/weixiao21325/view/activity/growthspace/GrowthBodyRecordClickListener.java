/*
 * Opens BodyAddActivity with the activity's child id and number as extras.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.content.Intent;
import android.view.View;

class GrowthBodyRecordClickListener implements View.OnClickListener {

    final GrowthBodyRecoreActivity activity;

    GrowthBodyRecordClickListener(GrowthBodyRecoreActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent i = new Intent(activity, BodyAddActivity.class);
        i.putExtra("cid", activity.childId);
        i.putExtra("number", activity.number);

        // A negative request code means onActivityResult is not called for this launch.
        activity.startActivityForResult(i, -1);
    }
}
