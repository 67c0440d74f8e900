/*
 * Applies a confirmed like to the local copy of a post, so the list shows it without reloading.
 * For a ResultEntity the server message is shown. When the result is true, a BrowseRecordEntity is
 * built from the signed-in user's uid, avatar and name in UserSession and added to loves. The post
 * is then marked as loved, its like count goes up by one, and the list is redrawn. Any other
 * result type shows the network or server error string, and the dialog closes last in every
 * branch.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.app.Dialog;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.BrowseRecordEntity;
import com.belsatra.weixiao21325.model.jentity.CircleItemEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;

class CircleLikeCallback implements ResultCallback {
    final CircleListAdapter adapter;
    final CircleItemEntity entity;
    final Dialog dialog;

    CircleLikeCallback(CircleListAdapter adapter, CircleItemEntity entity, Dialog dialog) {
        this.adapter = adapter;
        this.entity = entity;
        this.dialog = dialog;
    }

    @Override
    public void onCallback(Object result) {
        if (result instanceof ResultEntity) {
            ResultEntity entity = (ResultEntity) result;
            ToastUtils.showToast(entity.getMessage());
            if (entity.isResult()) {
                BrowseRecordEntity record = new BrowseRecordEntity();
                record.uid = UserSession.getInstance().getUid();
                record.avatar = UserSession.getInstance().getAvatar();
                record.name = UserSession.getInstance().getName();
                // Inserting at index 0 puts the current user first among the likers the row shows.
                this.entity.loves.add(0, record);
                this.entity.loved = true;
                this.entity.like++;
                adapter.notifyDataSetChanged();
            } else {
                ToastUtils.showToast(entity.getMessage());
            }
        } else {
            ToastUtils.showToastRes(R.string.network_or_server_error);
        }
        dialog.dismiss();
    }
}
