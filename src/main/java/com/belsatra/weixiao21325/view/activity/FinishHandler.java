/*
 * Handler that closes the photo screen: any message it dispatches first gets normal handling, then
 * sets result -1 (RESULT_OK) on the activity and finishes it.
 */
package com.belsatra.weixiao21325.view.activity;

import android.os.Handler;
import android.os.Message;

class FinishHandler extends Handler {
    final ShowPhotosActivity this$0;

    FinishHandler(ShowPhotosActivity showPhotosActivity) {
        this.this$0 = showPhotosActivity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        this.this$0.setResult(-1);
        this.this$0.finish();
    }
}
