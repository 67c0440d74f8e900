/*
 * Autosaves the comment in progress in TeacherCommentActivity as a draft in SessionStore, keyed by
 * studentNumberId. Each handled message saves once and then queues the next save ten seconds
 * later.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.model.settings.SessionStore;

class TeacherCommentSubmitHandler extends Handler {

    final TeacherCommentActivity activity;

    TeacherCommentSubmitHandler(TeacherCommentActivity teacherCommentActivity) {
        activity = teacherCommentActivity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        // Once the activity is marked destroyed, no draft is saved and no new message is queued,
        // which ends the save loop.
        if (activity.destroyed) {
            return;
        }

        // For type 0, the single input text is wrapped in a one-item list and saved as JSON. Other
        // types save the adapter's joined comments.
        if (activity.type == 0) {
            activity.draftContents = new ArrayList<String>();
            activity.draftContents.add(activity.inviteInput.getText().toString());

            String result = "";
            if (activity.draftContents != null && activity.draftContents.size() > 0) {
                result = JsonUtils.toJson(activity.draftContents);
            }

            SessionStore.getInstance().saveCommentDraft(activity.studentNumberId, result);

        } else {
            SessionStore.getInstance().saveCommentDraft(activity.studentNumberId, activity.adapter.joinComments());
        }
        // 下一次保存
        activity.handler.sendEmptyMessageDelayed(0, 10000L);
    }
}
