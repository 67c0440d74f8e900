/*
 * Dialog handler for TeacherCommentListActivity: only the button DialogUtils defines as the first
 * one opens the pay page. The dialog is dismissed after any button.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.content.DialogInterface;

import com.belsatra.weixiao21325.view.customview.DialogUtils;

class TeacherCommentListDeleteListener implements DialogInterface.OnClickListener {

    final TeacherCommentListActivity activity;

    TeacherCommentListDeleteListener(TeacherCommentListActivity teacherCommentListActivity) {
        activity = teacherCommentListActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogUtils.FIRST_BUTTON_WHICH) {
            activity.openPayPage();
        }
        dialog.dismiss();
    }
}
