/*
 * Finishes removing a post after the server replies. The dialog is closed first. On a true
 * ResultEntity, the item at the stored position is sent in a local remove_circle broadcast under
 * the entity key, and a second broadcast signals ACTION_GROWTH_FRAGMENT_DATA_CHANGE. The adapter's
 * list is not touched here; dropping the row is left to whoever receives remove_circle.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

class RemoveCircleCallback implements ResultCallback {
    final CircleListAdapter adapter;
    final Dialog dialog;
    final int position;

    RemoveCircleCallback(CircleListAdapter adapter, Dialog dialog, int position) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onCallback(Object result) {
        this.dialog.dismiss();
        if (result instanceof ResultEntity) {
            ResultEntity entity = (ResultEntity) result;
            if (entity.isResult()) {
                Intent intent = new Intent("remove_circle");
                // The item is read by position before broadcasting, so it must still sit at the
                // index captured when the request began.
                intent.putExtra("entity", adapter.circle.list.get(position));
                LocalBroadcastManager.getInstance(adapter.context).sendBroadcast(intent);
                LocalBroadcastManager.getInstance(adapter.context).sendBroadcast(new Intent("ACTION_GROWTH_FRAGMENT_DATA_CHANGE"));
            }
        }
    }
}
