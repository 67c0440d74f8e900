/*
 * Hides the soft keyboard on any touch of the attached view in TotalScoreDetailActivity. It
 * returns false, so the event is not consumed and the view still scrolls or clicks as usual.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.view.MotionEvent;
import android.view.View;

import com.belsatra.weixiao21325.view.activity.BaseActivity;

class TotalScoreDetailTouchListener implements View.OnTouchListener {

    final TotalScoreDetailActivity activity;

    TotalScoreDetailTouchListener(TotalScoreDetailActivity totalScoreDetailActivity) {
        activity = totalScoreDetailActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        BaseActivity.hideSoftKeyBoard(activity);

        return false;
    }
}
