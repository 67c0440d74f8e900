/*
 * Broadcast receiver that reloads a WikiBookFragment's list when an intent with the fragment's
 * update-book action arrives; intents with any other action are ignored.
 */
package com.belsatra.weixiao21325.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BookUpdateReceiver extends BroadcastReceiver {
    final WikiBookFragment owner;

    BookUpdateReceiver(WikiBookFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WikiBookFragment.ACTION_UPDATE_BOOK.equals(intent.getAction())) {
            owner.loadData();
        }
    }

}
