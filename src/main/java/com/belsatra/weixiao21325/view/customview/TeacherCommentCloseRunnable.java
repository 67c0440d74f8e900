/*
 * Delayed task used when the teacher-comment result closes itself: it dismisses the dialog and
 * then finishes the activity.
 */
package com.belsatra.weixiao21325.view.customview;

import android.app.Activity;
import android.app.Dialog;

final class TeacherCommentCloseRunnable implements Runnable {
    final Dialog dialog;
    final Activity activity;

    TeacherCommentCloseRunnable(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void run() {
        dialog.dismiss();
        activity.finish();
    }
}
