/*
 * Keeps the adapter's comment texts in step with typing: after each edit, the text replaces the
 * entry at the holder's current row, and the hosting TeacherCommentActivity re-checks its send
 * button.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.belsatra.weixiao21325.view.activity.growthspace.TeacherCommentActivity;

class CommentTextWatcher implements TextWatcher {
    final TeacherCommentAdapter.TeacherCommentViewHolder holder;
    final TeacherCommentAdapter adapter;
    CommentTextWatcher(TeacherCommentAdapter.TeacherCommentViewHolder holder, TeacherCommentAdapter adapter){
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The holder's position is reassigned on every rebind, so a recycled input writes to the
        // row it shows now, not the row it was created for.
        adapter.comments.set(holder.position, s.toString());
        ((TeacherCommentActivity)adapter.context).updateSendButtonState();
    }
}
