/*
 * Asks for confirmation before blocking a post. It opens a two-button message dialog on the
 * adapter's context and passes itself to a BlockCircleConfirmListener, which later reads the
 * adapter, item and position from it.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.view.View;

import com.belsatra.weixiao21325.model.jentity.CircleItemEntity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

class BlockCircleClickListener implements View.OnClickListener {
    final CircleListAdapter adapter;
    final CircleItemEntity entity;
    final int position;

    BlockCircleClickListener(CircleListAdapter adapter, CircleItemEntity entity, int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.createMessageDialog(adapter.context, "屏蔽这条动态?", "屏蔽", "取消", new BlockCircleConfirmListener(this)).show();
    }
}
