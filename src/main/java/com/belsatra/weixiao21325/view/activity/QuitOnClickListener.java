/*
 * Click listener that runs BaseFragmentActivity.prepareExit on the activity before finishing it.
 */
package com.belsatra.weixiao21325.view.activity;

import android.view.View;

class QuitOnClickListener implements View.OnClickListener {

    private final BaseFragmentActivity activity;

    QuitOnClickListener(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BaseFragmentActivity.prepareExit(activity);
        activity.finish();
    }
}
