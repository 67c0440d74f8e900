/*
 * Recorder callback for SendMessageView. Volume samples are posted as message 110 carrying level
 * and time, and each final result maps to a toast, a reset, or message 111 or 112.
 */
package com.belsatra.weixiao21325.view.customview;

import android.os.Message;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.media.VoiceRecorder;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;

class SendMessageViewRecordListener implements VoiceRecorder.RecordCallback {
    final SendMessageView sendView;
    SendMessageViewRecordListener(SendMessageView sendView){ this.sendView = sendView; }

    @Override
    public void onVolumeChanged(int level, int time) {
        // There is no null check here, so the handler must be set before recording starts.
        Message msg = sendView.handler.obtainMessage(110);
        msg.arg1 = level;
        msg.arg2 = time;
        sendView.handler.sendMessage(msg);
    }

    @Override
    public void onRecordResult(VoiceRecorder.RecordResult result) {
        // TooShort shows a toast and resets the mic button. TimeOut shows a timeout toast and
        // calls onRecordTimeout. Filed resets silently, Success posts 111, and Cancel posts 112
        // and then resets.
        if (result == VoiceRecorder.RecordResult.TooShort) {
            ToastUtils.showToastWithFlag(R.string.recording_time_too_short, false);
            sendView.resetMicButton();
        } else if (result == VoiceRecorder.RecordResult.TimeOut) {
            ToastUtils.showTimeoutToast(R.string.recording_timeout);
            sendView.onRecordTimeout();
        } else if (result == VoiceRecorder.RecordResult.Filed) {
            sendView.resetMicButton();
        } else if (result == VoiceRecorder.RecordResult.Success) {
            Message msg = sendView.handler.obtainMessage(111);
            sendView.handler.sendMessage(msg);
        } else if (result == VoiceRecorder.RecordResult.Cancel) {
            Message msg = sendView.handler.obtainMessage(112);
            sendView.handler.sendMessage(msg);
            sendView.resetMicButton();
        }
    }

}
