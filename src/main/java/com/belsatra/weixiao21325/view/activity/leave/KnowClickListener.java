package com.belsatra.weixiao21325.view.activity.leave;

import android.view.View;

/**
 * The "got it" button of the guide mask hides the mask.
 */
class KnowClickListener implements View.OnClickListener {
    final LeaveApplyActivity activity;

    KnowClickListener(LeaveApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Same effect as a tap on the mask itself.
        activity.llMask.setVisibility(View.GONE);
    }
}
