/*
 * Relays a click on any bound view to NewsSendActivity.send, ignoring which view it was.
 */
package com.belsatra.weixiao21325.view.activity.news;

import android.view.View;

class SendClickListener implements View.OnClickListener {
    final NewsSendActivity activity;

    SendClickListener(NewsSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.send();
    }
}
