/*
 * Delayed task that closes a loading dialog, optionally finishes the activity, and then notifies
 * the callback.
 */
package com.belsatra.weixiao21325.view.customview;

import android.app.Activity;
import android.app.Dialog;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;

final class LoadingResultCloseRunnable implements Runnable {
    final Dialog dialog;
    final boolean isActivityFinished;
    final Activity activity;

    final ResultCallback callback;

    LoadingResultCloseRunnable(Dialog dialog, boolean isActivityFinished, Activity activity, ResultCallback callback) {
        this.dialog = dialog;
        this.isActivityFinished = isActivityFinished;
        this.activity = activity;

        this.callback = callback;
    }

    @Override
    public void run() {
        // Dismissal happens before the activity finishes, and the callback always runs last with a
        // null argument when it is present.
        dialog.dismiss();
        if (isActivityFinished) {
            activity.finish();
        }

        if (callback != null) {
            callback.onCallback(null);
        }
    }
}
