/*
 * After any message is dispatched, restores SendView's voice button text and background and sets
 * the cancel hint to up-to-stop.
 */
package com.belsatra.weixiao21325.view.customview;

import android.os.Handler;
import android.os.Message;

import com.belsatra.weixiao21325.R;

class SendViewRecordHandler extends Handler {
    final SendView sendView;
    SendViewRecordHandler(SendView sendView){ this.sendView = sendView; }

        @Override
        public void dispatchMessage(Message msg)  {
            super.dispatchMessage(msg);
            sendView.voiceButton.setText(R.string.media_record_press_to_talk);
            sendView.voiceButton.setBackgroundResource(R.drawable.sel_btn_voice);
            sendView.cancelHint.setText(R.string.up_to_stop);
        }

}
