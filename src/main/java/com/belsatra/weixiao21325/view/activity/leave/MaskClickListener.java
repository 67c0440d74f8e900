package com.belsatra.weixiao21325.view.activity.leave;

import android.view.View;

/**
 * A tap on the guide mask of the leave form hides it.
 */
class MaskClickListener implements View.OnClickListener {
    final LeaveApplyActivity activity;

    MaskClickListener(LeaveApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Same effect as the "got it" button; any tap on the mask closes it.
        activity.llMask.setVisibility(View.GONE);
    }
}
