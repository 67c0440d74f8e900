/*
 * Fills the activity's to-do data from a loaded ExaminMessageEntity. updateTodoList runs before
 * setupPopAdapter and updateTodoCount, so both are called after the list has been updated. A
 * ResultEntity toasts its message. Any other result, null included, changes nothing and shows
 * nothing.
 */
package com.belsatra.weixiao21325.view.activity.bureauchatnotify;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ExaminMessageEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

/**
 * Puts the loaded to-do items into the pager and the to-do count; a refusal only shows its
 * message.
 */
class TodoListCallback implements ResultCallback {
    final BureauExaminMessageActivity activity;

    TodoListCallback(BureauExaminMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(Object data) {
        if (data instanceof ExaminMessageEntity) {
            activity.updateTodoList((ExaminMessageEntity) data);
            activity.setupPopAdapter();
            activity.updateTodoCount();
        } else if (data instanceof ResultEntity) {
            ToastUtils.show(((ResultEntity) data).getMessage());
        }
    }
}
