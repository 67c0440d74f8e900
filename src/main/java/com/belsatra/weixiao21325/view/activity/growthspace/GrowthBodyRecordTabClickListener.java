/*
 * Handles header clicks on the body record screen. The two tabs set selectedTab to 0 or 1, refresh
 * the tab colours and switch the ViewPager page. The history link opens BodyListActivity.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.R;

class GrowthBodyRecordTabClickListener implements View.OnClickListener {
    final GrowthBodyRecoreActivity activity;

    GrowthBodyRecordTabClickListener(GrowthBodyRecoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.ll_body_raod:
                activity.selectedTab = 0;
                activity.updateTabColors();

                activity.viewPager.setCurrentItem(activity.selectedTab);
                break;
            case R.id.ll_body_compare:
                activity.selectedTab = 1;
                activity.updateTabColors();

                activity.updateTabColors();

                activity.viewPager.setCurrentItem(activity.selectedTab);
                break;
            case R.id.tv_check_history:
                // The history screen gets the same cid and number extras that are used when
                // launching BodyAddActivity.
                Intent intent = new Intent(activity, BodyListActivity.class);
                intent.putExtra("cid", activity.childId);
                intent.putExtra("number", activity.number);
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
