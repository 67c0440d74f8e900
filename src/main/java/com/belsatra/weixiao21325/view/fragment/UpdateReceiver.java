/*
 * Local broadcast receiver owned by WatchfulPeopleFragment: the ACTION_UPDATE_SUBUID_PLE action
 * makes it reload the owner's list through loadData, and any other action is ignored. The fragment
 * registers it in onCreate and unregisters it in onDestroy.
 */
package com.belsatra.weixiao21325.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UpdateReceiver extends BroadcastReceiver {

    final WatchfulPeopleFragment owner;

    UpdateReceiver(WatchfulPeopleFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (WatchfulPeopleFragment.ACTION_UPDATE_SUBUID_PLE.equals(action)) {
            owner.loadData();
        }
    }
}
