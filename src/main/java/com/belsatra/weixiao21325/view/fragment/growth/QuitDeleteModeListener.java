/*
 * Handles the "完成" title button in MessageFragment's delete mode: it broadcasts
 * ACTION_DELETE_CHATS_QUIT for ChatReceiver, and clears deleteMode and redraws the title at once
 * because that broadcast is delivered later.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

/**
 * 消息 Tab -- “完成”按钮，关闭删除模式.
 */
class QuitDeleteModeListener implements View.OnClickListener {
    final MessageFragment fragment;

    QuitDeleteModeListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("ACTION_DELETE_CHATS_QUIT");
        LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(intent);
        fragment.deleteMode = false;
        fragment.refreshTitleBar();
    }
}
