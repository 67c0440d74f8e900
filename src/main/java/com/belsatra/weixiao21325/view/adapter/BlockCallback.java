/*
 * Handles the server's reply to a block request for one row. The progress dialog is closed first.
 * Only a ResultEntity whose result is true changes anything: the item at the stored position is
 * marked as blocked with the returned message, and the list is redrawn.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.app.Dialog;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

class BlockCallback implements ResultCallback {
    final CircleListAdapter adapter;
    final Dialog dialog;
    final int position;

    BlockCallback(CircleListAdapter adapter, Dialog dialog, int position) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onCallback(Object result) {
        dialog.dismiss();
        if (result instanceof ResultEntity) {
            ResultEntity entity = (ResultEntity) result;
            if (entity.isResult()) {
                // The row is looked up by the position captured when the request started. A false
                // result, or any other result type, leaves the item as it was and shows no
                // message.
                adapter.circle.list.get(position).blockEntity(entity.getMessage());
                adapter.notifyDataSetChanged();
            }
        }
    }
}
