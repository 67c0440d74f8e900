/*
 * Turns recorder callbacks for PostView into handler messages, so the UI work runs on the
 * handler's thread. Volume samples become message 110. Each final result adjusts the attached
 * media and then posts 111 or 112.
 */
package com.belsatra.weixiao21325.view.customview;

import android.os.Message;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.media.VoiceRecorder;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;

class PostViewRecordListener implements VoiceRecorder.RecordCallback {
    final PostView postView;
    PostViewRecordListener(PostView postView){ this.postView = postView; }

    @Override
    public void onVolumeChanged(int level, int time) {
        // Without a handler, nothing is posted and none of the cleanup below runs.
        if (postView.handler != null) {
            Message msg = postView.handler.obtainMessage(110);
            // arg1 holds the level and arg2 the time, matching what PostViewMessageHandler reads.
            msg.arg1 = level;
            msg.arg2 = time;
            postView.handler.sendMessage(msg);
        }
    }

    @Override
    public void onRecordResult(VoiceRecorder.RecordResult result) {
        if (postView.handler != null) {
            // TooShort, Filed and Cancel discard the recording with clearPhotos and post 112.
            // TimeOut and Success keep it and post 111, which also hides the mic panel.
            if (result == VoiceRecorder.RecordResult.TooShort) {
                postView.clearPhotos();
                ToastUtils.showShortToast(R.string.recording_time_too_short);
                postView.handler.sendEmptyMessage(112);
            } else if (result == VoiceRecorder.RecordResult.TimeOut) {
                postView.handler.sendEmptyMessage(111);
            } else if (result == VoiceRecorder.RecordResult.Filed) {
                postView.clearPhotos();
                postView.handler.sendEmptyMessage(112);
            } else if (result == VoiceRecorder.RecordResult.Success) {
                postView.handler.sendEmptyMessage(111);
            } else if (result == VoiceRecorder.RecordResult.Cancel) {
                postView.clearPhotos();
                postView.handler.sendEmptyMessage(112);
            }
            // After any result, including one that matches no branch, the voice and photo views
            // are refreshed and status is set to 4.
            postView.refreshAmrView();
            postView.photosView.setUI();
            postView.status = 4;
        }
    }

}
