/*
 * Re-checks the send button of TeacherCommentActivity after each edit. The before and during
 * callbacks are empty, so updateSendButtonState always sees the finished text.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.text.Editable;
import android.text.TextWatcher;

class TeacherCommentTextWatcher implements TextWatcher {

    final TeacherCommentActivity activity;

    TeacherCommentTextWatcher(TeacherCommentActivity teacherCommentActivity) {
        activity = teacherCommentActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateSendButtonState();
    }
}
