/*
 * Ties the enabled state of SpaceStatusActivity's pay button to a checkbox, so the button can only
 * be pressed while the box is checked.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.widget.CompoundButton;

class SpaceStatusCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final SpaceStatusActivity activity;

    SpaceStatusCheckedListener(SpaceStatusActivity spaceStatusActivity) {
        activity = spaceStatusActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.payButton.setEnabled(isChecked);
    }
}
