/*
 * Long-press handler used only in edit mode. It asks for an entry's deletion through a local
 * broadcast carrying its tid and list index, and the actual removal is left to whatever receiver
 * is registered for that action.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.belsatra.weixiao21325.model.jentity.HomeworkContentEntity;

class HomeworkLongClickListener implements View.OnLongClickListener {
    final HomeworkAdapter adapter;
    final HomeworkContentEntity entity;
    final int position;

    HomeworkLongClickListener(HomeworkAdapter adapter, HomeworkContentEntity entity, int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // 发送删除广播
        Intent deleteIntent = new Intent("ACTION_DELETE_HOMEWORK");
        deleteIntent.putExtra("tid", entity.tid);
        deleteIntent.putExtra("index", position);
        // Local broadcasts reach only receivers registered in this app's process.
        LocalBroadcastManager.getInstance(adapter.context).sendBroadcast(deleteIntent);
        // Returning true consumes the long press, so the row's click listener does not also open
        // the homework.
        return true;
    }
}
