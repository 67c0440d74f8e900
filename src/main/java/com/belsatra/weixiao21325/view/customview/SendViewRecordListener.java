/*
 * Bridges recorder callbacks to SendView. Volume samples go to its handler as message 110, and
 * results either reset state, call onRecordTimeout, or post 111 on success or 112 on cancel.
 */
package com.belsatra.weixiao21325.view.customview;

import android.os.Message;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.media.VoiceRecorder;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;

class SendViewRecordListener implements VoiceRecorder.RecordCallback {
    final SendView sendView;
    SendViewRecordListener(SendView sendView){ this.sendView = sendView; }

    @Override
    public void onVolumeChanged(int level, int time) {
        // There is no null check here, so the handler must exist before recording starts.
        Message msg = sendView.handler.obtainMessage(110);
        msg.arg1 = level;
        msg.arg2 = time;
        sendView.handler.sendMessage(msg);
    }

    @Override
    public void onRecordResult(VoiceRecorder.RecordResult result) {
        // TooShort shows a toast and resets, and Filed resets without a message. TimeOut only
        // calls onRecordTimeout and shows no toast here. Cancel posts 112 before resetting.
        if (result == VoiceRecorder.RecordResult.TooShort) {
            ToastUtils.showToast(R.string.recording_time_too_short, false);
            sendView.resetRecordState();
        } else if (result == VoiceRecorder.RecordResult.TimeOut) {
            sendView.onRecordTimeout();
        } else if (result == VoiceRecorder.RecordResult.Filed) {
            sendView.resetRecordState();
        } else if (result == VoiceRecorder.RecordResult.Success) {
            Message msg = sendView.handler.obtainMessage(111);
            sendView.handler.sendMessage(msg);
        } else if (result == VoiceRecorder.RecordResult.Cancel) {
            Message msg = sendView.handler.obtainMessage(112);
            sendView.handler.sendMessage(msg);
            sendView.resetRecordState();
        }
    }

}
