/*
 * Handles SendView's recording UI on the handler's thread. Code 110 updates the duration label and
 * mic level icon from a volume sample. Code 111 shows the recorded clip with its length and
 * replaces the mic and keyboard buttons with send.
 */
package com.belsatra.weixiao21325.view.customview;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.media.VoicePlayer;

class SendViewVoiceHandler extends Handler {
    final SendView sendView;
    SendViewVoiceHandler(SendView sendView){ this.sendView = sendView; }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 110:
                // Integer division means an arg1 of 57 selects icon 5.
                int level = msg.arg1 / 10;
                int time = msg.arg2;
                // A negative time hides the label; otherwise it reads like 12".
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
                // Out-of-range levels, from an arg1 of 90 or more or of -10 or less, fall back to
                // index 6 rather than the top icon.
                if (level < 0 || level >= lvIcons.length) {
                    sendView.micLevelView.setBackgroundResource(lvIcons[6]);
                } else {
                    sendView.micLevelView.setBackgroundResource(lvIcons[level]);
                }
                break;
            case 111:
                sendView.recordPanel.setVisibility(View.VISIBLE);
                sendView.recordCancelPanel.setVisibility(View.VISIBLE);
                // The clip length is read from the file at amrPath and shown followed by the
                // media_ptt_time string.
                int duration = VoicePlayer.getDuration(sendView.amrPath);
                sendView.voiceTimeText.setText(duration + sendView.context.getString(R.string.media_ptt_time));
                sendView.findViewById(R.id.btn_send).setVisibility(View.VISIBLE);
                // INVISIBLE hides the mic and keyboard buttons but keeps their space in the
                // layout, so the bar does not shift.
                sendView.findViewById(R.id.btn_mic).setVisibility(View.INVISIBLE);
                sendView.findViewById(R.id.btn_keyboard).setVisibility(View.INVISIBLE);
                break;
        }
        // Codes other than 110 and 111 only reach the base handler.
        super.handleMessage(msg);
    }

}
