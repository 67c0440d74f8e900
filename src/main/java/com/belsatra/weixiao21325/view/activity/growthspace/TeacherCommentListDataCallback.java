/*
 * Receives the comment list result for TeacherCommentListActivity and also sets how its invite
 * button looks. A TeacherCommentListSeeEntity is stored and shown by showResult. On a ResultEntity
 * or any other result, the tips view shows the message or the network error text. The invite
 * button is then greyed out for parent-or-none sessions and hidden for all others.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.jentity.TeacherCommentListSeeEntity;

class TeacherCommentListDataCallback implements ResultCallback {

    final TeacherCommentListActivity activity;

    TeacherCommentListDataCallback(TeacherCommentListActivity teacherCommentListActivity) {
        activity = teacherCommentListActivity;
    }

    @Override
    public void onCallback(Object result) {
        if (result instanceof TeacherCommentListSeeEntity) {
            activity.listEntity = (TeacherCommentListSeeEntity) result;
            activity.showResult();
        } else if (result instanceof ResultEntity) {
            ResultEntity resultEntity = (ResultEntity) result;
            activity.showTipsView(resultEntity.getMessage());
            if (resultEntity != null) {
                if (SessionUtils.isParentOrNone()) {
                    activity.inviteButton.setBackgroundResource(R.color.bg_can_not_click);
                } else {
                    activity.inviteButton.setVisibility(View.GONE);
                }
            }
        } else {
            if (SessionUtils.isParentOrNone()) {
                activity.inviteButton.setBackgroundResource(R.color.bg_can_not_click);
            } else {
                activity.inviteButton.setVisibility(View.GONE);
            }

            activity.showTipsView(activity.getString(R.string.network_or_server_error));
        }

        // A nonzero commentId hides the invite button whatever the result, overriding the greyed
        // state set above.
        if (activity.commentId != 0) {
            activity.inviteButton.setVisibility(View.GONE);
        }

        // The loading layout is hidden at the end of every path.
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
