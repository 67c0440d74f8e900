/*
 * Routes clicks on three views of SpaceStatusActivity by view id: btn_pay opens the help page,
 * tv_rules the discount page and tv_tip the rules page. Any other id is ignored.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.view.View;

import com.belsatra.weixiao21325.R;

class SpaceStatusButtonListener implements View.OnClickListener {

    final SpaceStatusActivity activity;

    SpaceStatusButtonListener(SpaceStatusActivity spaceStatusActivity) {
        activity = spaceStatusActivity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_pay) {
            activity.openHelpPage();
        } else if (id == R.id.tv_rules) {
            activity.openDiscountPage();
        } else if (id == R.id.tv_tip) {
            activity.openRulesPage();
        }
    }
}
