/*
 * Handles taps on the publish-prompt row by passing a null result to the adapter's callback.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.view.View;

class FootprintsCallbackListener implements View.OnClickListener {
    final FootprintsAdapter adapter;

    FootprintsCallbackListener(FootprintsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.callback.onCallback(null);
    }
}
