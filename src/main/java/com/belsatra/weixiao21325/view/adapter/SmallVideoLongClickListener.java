/*
 * Handles a long press on a short video by opening a one-entry list dialog.
 * SmallVideoMuteDialogListener handles the choice using this listener's adapter and entity.
 * Returning true keeps the press from also counting as a click.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.view.View;

import com.belsatra.weixiao21325.model.jentity.CircleItemEntity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

class SmallVideoLongClickListener implements View.OnLongClickListener {
    final CircleListAdapter adapter;
    final CircleItemEntity entity;

    SmallVideoLongClickListener(CircleListAdapter adapter, CircleItemEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public boolean onLongClick(View v) {
        DialogUtils.createListDialog(new String[]{"静音播放"}, adapter.context, new SmallVideoMuteDialogListener(this)).show();
        return true;
    }
}
