/*
 * Handles the result of posting a reply on TotalScoreDetailActivity. A SpaceReplyEntity is
 * appended to the shared replies list, the adapter is refreshed and the list scrolls to its end.
 * Other results show a toast.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.jentity.SpaceReplyEntity;

class TotalScoreDetailReplyCallback implements ResultCallback{

    final TotalScoreDetailActivity activity;

    TotalScoreDetailReplyCallback(TotalScoreDetailActivity totalScoreDetailActivity) {
        activity = totalScoreDetailActivity;
    }

    @Override
    public void onCallback(Object result) {
        if (result instanceof SpaceReplyEntity) {
            SpaceReplyEntity entity = (SpaceReplyEntity) result;
            activity.replies.add(entity);
            activity.commentAdapter.notifyDataSetChanged();
            // Selecting the adapter's count jumps to the last row, so the new reply comes into
            // view.
            activity.listView.setSelection(activity.commentAdapter.getCount());
        } else if (result instanceof ResultEntity) {
            ToastUtils.showToast(((ResultEntity) result).getMessage());
        } else {
            ToastUtils.showToastRes(R.string.network_or_server_error);
        }
        // The loading dialog is dismissed on every branch.
        activity.loadingDialog.dismiss();
    }
}
