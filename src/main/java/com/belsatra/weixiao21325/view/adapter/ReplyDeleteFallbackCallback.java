/*
 * Receives the result of a reply delete sent through CircleRequester, which is used for any
 * replyMode other than 1. It holds the same dialog, position and list as its PhotoController
 * counterpart, closes the dialog and passes the result to onDeleteResult, so both delete paths end
 * the same way.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.app.Dialog;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.CircleReplyListEntity;

class ReplyDeleteFallbackCallback implements ResultCallback {
    final CircleDetailAdapter adapter;
    final Dialog dialog;
    final int position;
    final CircleReplyListEntity replyList;
    ReplyDeleteFallbackCallback(CircleDetailAdapter adapter, Dialog dialog, int position, CircleReplyListEntity replyList) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.position = position;
        this.replyList = replyList;
    }
    @Override
    public void onCallback(Object result) {
        dialog.dismiss();
        adapter.onDeleteResult(result, position, replyList);
    }
}
