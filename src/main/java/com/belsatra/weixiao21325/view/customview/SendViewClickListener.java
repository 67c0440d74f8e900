/*
 * Any click on the attached view opens SendView's picker.
 */
package com.belsatra.weixiao21325.view.customview;

import android.view.View;

class SendViewClickListener implements View.OnClickListener {
    final SendView sendView;
    SendViewClickListener(SendView sendView){ this.sendView = sendView; }

    @Override
    public void onClick(View v) {
        sendView.openPicker();
    }
}
