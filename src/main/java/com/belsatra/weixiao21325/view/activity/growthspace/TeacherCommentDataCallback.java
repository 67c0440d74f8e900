/*
 * Receives the loaded comment data for TeacherCommentActivity. A TeacherCommentEntity is stored
 * and shown by showComments, a ResultEntity puts its message in the tips view, and any other
 * result, null included, shows the network error text.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.jentity.TeacherCommentEntity;

class TeacherCommentDataCallback implements ResultCallback {

    final TeacherCommentActivity activity;

    TeacherCommentDataCallback(TeacherCommentActivity teacherCommentActivity) {
        activity = teacherCommentActivity;
    }

    @Override
    public void onCallback(Object result) {
        if (result instanceof TeacherCommentEntity) {
            activity.commentEntity = (TeacherCommentEntity) result;
            activity.showComments();
        } else if (result instanceof ResultEntity) {
            ResultEntity resultEntity = (ResultEntity) result;
            activity.showTipsView(resultEntity.getMessage());
        } else {
            activity.showTipsView(activity.getString(R.string.network_or_server_error));
        }
        // Runs after every branch, so the loading layout never stays over the comments or the tip.
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
