package com.belsatra.weixiao21325.view.activity.growthspace;

import android.content.DialogInterface;

/**
 * Dialog handler that opens the pay page only for the button value 12345, then always dismisses.
 */
class TeacherCommentListDeleteListener implements DialogInterface.OnClickListener {

    final TeacherCommentListActivity activity;

    TeacherCommentListDeleteListener(TeacherCommentListActivity teacherCommentListActivity) {
        activity = teacherCommentListActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 12345) {
            activity.openPayPage();
        }
        dialog.dismiss();
    }
}
