/*
 * Forwards any send result, of whatever type and including null, unchanged to
 * TeacherCommentActivity.handleSendResult, which does all the handling.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;

class TeacherCommentCallback implements ResultCallback {

    final TeacherCommentActivity activity;

    TeacherCommentCallback(TeacherCommentActivity teacherCommentActivity) {
        activity = teacherCommentActivity;
    }

    @Override
    public void onCallback(Object result) {
        activity.handleSendResult(result);
    }
}
