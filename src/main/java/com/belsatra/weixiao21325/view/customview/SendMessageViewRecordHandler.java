/*
 * After any message is dispatched, resets SendMessageView's voice button to press-to-talk with its
 * normal background and sets the cancel hint to up-to-cancel.
 */
package com.belsatra.weixiao21325.view.customview;

import android.os.Handler;
import android.os.Message;

import com.belsatra.weixiao21325.R;

class SendMessageViewRecordHandler extends Handler {
    final SendMessageView sendView;
    SendMessageViewRecordHandler(SendMessageView sendView){ this.sendView = sendView; }

        @Override
        public void dispatchMessage(Message msg)  {
            super.dispatchMessage(msg);
            sendView.voiceButton.setText(R.string.media_record_press_to_talk);
            sendView.voiceButton.setBackgroundResource(R.drawable.sel_btn_voice);
            sendView.cancelHint.setText(R.string.up_to_cancel);
        }


}
