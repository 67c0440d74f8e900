/*
 * Retry click handler that calls submitComments on TeacherCommentActivity again, the same action
 * as the main submit click.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.view.View;

class TeacherCommentRetryListener implements View.OnClickListener {

    final TeacherCommentActivity activity;

    TeacherCommentRetryListener(TeacherCommentActivity teacherCommentActivity) {
        activity = teacherCommentActivity;
    }

    @Override
    public void onClick(View v) {
        activity.submitComments();
    }
}
