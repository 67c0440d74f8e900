/*
 * Handles a long press on a post by opening a one-entry list dialog, whose choice
 * ItemCopyMenuListener handles. Returning true consumes the long press, so no click fires after
 * it.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.view.View;

import com.belsatra.weixiao21325.view.customview.DialogUtils;

class ItemLongClickListener implements View.OnLongClickListener {
    final CircleListAdapter adapter;
    final int position;

    ItemLongClickListener(CircleListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        DialogUtils.createListDialog(new String[]{"复制"}, adapter.context, new ItemCopyMenuListener(this)).show();
        return true;
    }
}
