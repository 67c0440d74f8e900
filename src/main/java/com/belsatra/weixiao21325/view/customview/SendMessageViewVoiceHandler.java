/*
 * Handles SendMessageView's recording UI on the handler's thread. Code 110 updates the duration
 * label and mic level icon from a volume sample, and code 111 shows the finished-recording state.
 */
package com.belsatra.weixiao21325.view.customview;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belsatra.weixiao21325.R;

class SendMessageViewVoiceHandler extends Handler {
    final SendMessageView sendView;
    SendMessageViewVoiceHandler(SendMessageView sendView){ this.sendView = sendView; }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 110:
                // Integer division by ten picks one of nine icons, so an arg1 of 57 gives level 5.
                int level = msg.arg1 / 10;
                int time = msg.arg2;
                // A negative time hides the label; otherwise it shows whole seconds with a
                // trailing quote, such as 12".
                if (time >= 0) {
                    if (sendView.durationText.getVisibility() == View.INVISIBLE) {
                        sendView.durationText.setVisibility(View.VISIBLE);
                    }
                    sendView.durationText.setText(String.valueOf(time) + "\"");
                } else {
                    if (sendView.durationText.getVisibility() == View.VISIBLE) {
                        sendView.durationText.setVisibility(View.INVISIBLE);
                    }
                }
                int[] lvIcons = new int[]{
                        R.drawable.icon_mic_level_0, R.drawable.icon_mic_level_1, R.drawable.icon_mic_level_2,
                        R.drawable.icon_mic_level_3, R.drawable.icon_mic_level_4, R.drawable.icon_mic_level_5,
                        R.drawable.icon_mic_level_6, R.drawable.icon_mic_level_7, R.drawable.icon_mic_level_8
                };
                // Levels outside 0 to 8, which come from an arg1 of 90 or more or of -10 or less,
                // show the top icon at index 8.
                if (level < 0 || level >= lvIcons.length) {
                    sendView.micLevelView.setBackgroundResource(lvIcons[8]);
                } else {
                    sendView.micLevelView.setBackgroundResource(lvIcons[level]);
                }
                break;
            case 111:
                sendView.showRecordDone();
                break;
        }
        super.handleMessage(msg);
    }


}
