/*
 * Turns any ResultCallback result, whatever its value, into notifyDataSetChanged on the held forum
 * adapter, so its rows rebind once the awaited work reports back.
 */
package com.belsatra.weixiao21325.view.adapter;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;

class AdapterRefreshCallback implements ResultCallback {
    final ForumDetailAdapter adapter;

    AdapterRefreshCallback(ForumDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCallback(Object obj) {
        this.adapter.notifyDataSetChanged();
    }
}
