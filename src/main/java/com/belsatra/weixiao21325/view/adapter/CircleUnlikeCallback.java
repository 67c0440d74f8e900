/*
 * Reverses a like locally once the server confirms it. A true ResultEntity builds a
 * BrowseRecordEntity from the signed-in user's uid, avatar and name and removes it from loves. It
 * then clears loved, lowers the like count by one and redraws the list. A non-ResultEntity shows
 * the network or server error string, and the dialog is dismissed after every branch.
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

class CircleUnlikeCallback implements ResultCallback {
    final CircleListAdapter adapter;
    final CircleItemEntity entity;
    final Dialog dialog;

    CircleUnlikeCallback(CircleListAdapter adapter, CircleItemEntity entity, Dialog dialog) {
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
                // remove(Object) drops the first element equal to this new record, so whether an
                // entry is removed depends on how BrowseRecordEntity defines equals. When nothing
                // matches, the list stays as it was.
                this.entity.loves.remove(record);
                this.entity.loved = false;
                this.entity.like--;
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
