/*
 * Passes a reload result straight to TeacherCommentActivity.handleSendResult, the same handler
 * TeacherCommentCallback uses, so both are handled identically.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;

class TeacherCommentReloadCallback implements ResultCallback {

    final TeacherCommentActivity activity;

    TeacherCommentReloadCallback(TeacherCommentActivity teacherCommentActivity) {
        activity = teacherCommentActivity;
    }

    @Override
    public void onCallback(Object result) {
        activity.handleSendResult(result);
    }
}
