/*
 * Click handler for a comment input that asks the input's parent to stop intercepting the touch
 * events that follow.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.view.View;

class CommentClickListener implements View.OnClickListener {
    final TeacherCommentAdapter adapter;

    CommentClickListener(TeacherCommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        v.getParent().requestDisallowInterceptTouchEvent(true);
    }
}
