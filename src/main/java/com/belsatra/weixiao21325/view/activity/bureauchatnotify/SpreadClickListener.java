package com.belsatra.weixiao21325.view.activity.bureauchatnotify;

import android.view.View;

/**
 * Opens or closes the to-do panel; with nothing to do it stays closed.
 */
class SpreadClickListener implements View.OnClickListener {
    final BureauExaminMessageActivity activity;

    SpreadClickListener(BureauExaminMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An open panel always closes, even if the to-do list has emptied since. An empty list
        // never opens it.
        if (activity.popupVisible) {
            activity.hideTodoPanel();
        } else if (activity.todoList.size() > 0) {
            activity.showTodoPanel();
        }
    }
}
