/*
 * Click listener that sends every click on its view to the owning activity's onBackBtnClick.
 */
package com.belsatra.weixiao21325.view.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    private final BaseActivity activity;

    BackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackBtnClick();
    }
}
