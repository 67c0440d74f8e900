/*
 * Hides the soft keyboard on any touch of the attached view in TeacherCommentActivity. It returns
 * false so the event is not consumed and the view still scrolls or clicks normally.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.view.MotionEvent;
import android.view.View;

import com.belsatra.weixiao21325.view.activity.BaseActivity;

class TeacherCommentTouchListener implements View.OnTouchListener {

    final TeacherCommentActivity activity;

    TeacherCommentTouchListener(TeacherCommentActivity teacherCommentActivity) {
        activity = teacherCommentActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        BaseActivity.hideSoftKeyBoard(activity);

        return false;
    }
}
