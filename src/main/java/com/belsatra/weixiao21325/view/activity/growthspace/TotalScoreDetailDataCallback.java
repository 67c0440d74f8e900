/*
 * Receives the total score detail for TotalScoreDetailActivity and stores any GrowthMainEntity on
 * it. If the delete flag is 1, an error dialog is shown. Otherwise a new CommentListAdapter is
 * built over the exam comments, the send view and the shared replies list, then attached to the
 * list view before bindData fills the page. A ResultEntity message or the network error text is
 * shown as a toast instead.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.GrowthMainEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.view.adapter.CommentListAdapter;

class TotalScoreDetailDataCallback implements ResultCallback {

    final TotalScoreDetailActivity activity;

    TotalScoreDetailDataCallback(TotalScoreDetailActivity totalScoreDetailActivity) {
        activity = totalScoreDetailActivity;
    }

    @Override
    public void onCallback(Object result) {

        activity.loadingLayout.setVisibility(View.GONE);
        if (result instanceof GrowthMainEntity) {
            GrowthMainEntity entity = (GrowthMainEntity) result;
            activity.mainEntity = entity;

            if (entity.delete == 1) {
                activity.showErrorDialog(entity.error);
            } else {
                activity.commentAdapter = new CommentListAdapter(activity, activity.mainEntity.exam.comments, activity.sendView, activity.replies);
                activity.commentAdapter.setTextColorRes(R.color.text_growth_score);
                activity.listView.setAdapter(activity.commentAdapter);
                activity.bindData();
                // Clearing the shared replies list drops replies added by
                // TotalScoreDetailReplyCallback before this load, so only the freshly loaded
                // comments remain.
                activity.commentAdapter.setComments(entity.exam.comments);
                activity.replies.clear();
                activity.commentAdapter.notifyDataSetChanged();
                // A parent-or-none session sees the overdue dialog whenever status is neither 1
                // nor 2, for example status 0 or 3.
                if (SessionUtils.isParentOrNone() && entity.status != 1 && entity.status != 2) {
                    activity.showOverdueDialog();
                }

            }
        } else if (result instanceof ResultEntity) {
            ToastUtils.showToast(((ResultEntity) result).getMessage());
        } else {
            ToastUtils.showToastRes(R.string.network_or_server_error);
        }
    }
}
