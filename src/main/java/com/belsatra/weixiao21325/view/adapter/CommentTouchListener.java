/*
 * Touch handler for a comment input that records which row was tapped and lets a scrollable input
 * keep the gesture instead of the surrounding list.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

class CommentTouchListener implements View.OnTouchListener {
    final TeacherCommentAdapter adapter;
    final int position;
    CommentTouchListener(TeacherCommentAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // getView reads this on the next bind and gives focus back to this row once.
            adapter.focusedPosition = position;
            v.getParent().requestDisallowInterceptTouchEvent(false);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (adapter.isTextScrollable((EditText) v)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        // Returning false leaves the event to the input itself, so focus, cursor placement and
        // clicks still happen.
        return false;
    }
}
