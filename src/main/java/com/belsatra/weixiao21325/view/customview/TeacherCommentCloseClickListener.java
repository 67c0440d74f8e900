/*
 * Click listener for the close view in the teacher-comment result: it dismisses the dialog and
 * then finishes the activity.
 */
package com.belsatra.weixiao21325.view.customview;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

final class TeacherCommentCloseClickListener implements View.OnClickListener {
    final Dialog dialog;
    final Activity activity;

    TeacherCommentCloseClickListener(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
