/*
 * On any dialog button, this returns RESULT_OK with the activity's position extra and finishes
 * SpaceStatusActivity. The caller that started it for a result receives that position.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class SpaceStatusConfirmListener implements DialogInterface.OnClickListener {

    final SpaceStatusActivity activity;

    SpaceStatusConfirmListener(SpaceStatusActivity spaceStatusActivity) {
        activity = spaceStatusActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.putExtra("position", activity.position);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
