/*
 * Starts comment submission in TeacherCommentActivity whenever the attached view is clicked, no
 * matter which view it is.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.view.View;

class TeacherCommentClickListener implements View.OnClickListener {

    final TeacherCommentActivity activity;

    TeacherCommentClickListener(TeacherCommentActivity teacherCommentActivity) {
        activity = teacherCommentActivity;
    }

    @Override
    public void onClick(View v) {
        activity.submitComments();
    }
}
