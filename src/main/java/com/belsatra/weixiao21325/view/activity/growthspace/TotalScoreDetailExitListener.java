/*
 * Finishes TotalScoreDetailActivity when any button of the attached dialog is pressed, closing the
 * detail screen.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.content.DialogInterface;

class TotalScoreDetailExitListener implements DialogInterface.OnClickListener {

    final TotalScoreDetailActivity activity;

    TotalScoreDetailExitListener(TotalScoreDetailActivity totalScoreDetailActivity) {
        activity = totalScoreDetailActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
