/*
 * Copies the SendView's replying state into the detail adapter's replying field each time it
 * changes, so taps on replies can tell whether a reply is already in progress.
 */
package com.belsatra.weixiao21325.view.adapter;

import com.belsatra.weixiao21325.view.customview.SendView;

class ReplyWatcher implements SendView.ReplyListener {
    final CircleDetailAdapter owner;

    ReplyWatcher(CircleDetailAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onReplyingChanged(boolean replying) {
        owner.replying = replying;
    }
}
