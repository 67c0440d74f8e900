/*
 * Delayed task that dismisses a loading dialog, finishes its activity, and then calls the optional
 * callback with null.
 */
package com.belsatra.weixiao21325.view.customview;

import android.app.Activity;
import android.app.Dialog;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;

final class LoadingResultRunnable implements Runnable {
    final Dialog dialog;
    final Activity activity;
    final ResultCallback callback;

    LoadingResultRunnable(Dialog dialog, Activity activity, ResultCallback callback) {
        this.dialog = dialog;
        this.activity = activity;

        this.callback = callback;
    }

    @Override
    public void run() {
        dialog.dismiss();
        // The activity is finished unconditionally, so a null activity fails here before the
        // callback runs.
        activity.finish();

        if (callback != null) {
            callback.onCallback(null);
        }
    }
}
