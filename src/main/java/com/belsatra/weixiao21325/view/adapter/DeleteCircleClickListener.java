/*
 * Asks for confirmation before deleting a post. It opens a two-button message dialog on the
 * adapter's context and hands itself to a DeleteCircleConfirmListener, which reads the adapter,
 * item and position from it once the user answers.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.view.View;

import com.belsatra.weixiao21325.model.jentity.CircleItemEntity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

class DeleteCircleClickListener implements View.OnClickListener {
    final CircleListAdapter adapter;
    final CircleItemEntity entity;
    final int position;

    DeleteCircleClickListener(CircleListAdapter adapter, CircleItemEntity entity, int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.createMessageDialog(adapter.context, "删除这条动态?", "删除", "取消", new DeleteCircleConfirmListener(this)).show();
    }
}
