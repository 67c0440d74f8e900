/*
 * Drives the hold-to-record button. Press and move events post 113 or 114, release passes the
 * final y position to PostView, and a cancel event stops the recording.
 */
package com.belsatra.weixiao21325.view.customview;

import android.view.MotionEvent;
import android.view.View;

class PostViewTouchListener implements View.OnTouchListener {
    final PostView postView;
    PostViewTouchListener(PostView postView){ this.postView = postView; }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                postView.handler.sendEmptyMessage(113);
                break;
            case MotionEvent.ACTION_MOVE:
                // A negative y means the finger has moved above the view's top edge, which shows
                // the release-to-cancel state (114).
                if (event.getY() < 0) {
                    postView.handler.sendEmptyMessage(114);
                } else {
                    postView.handler.sendEmptyMessage(113);
                }
                break;
            case MotionEvent.ACTION_UP:
                // PostView decides from the release position how to end the recording.
                postView.onProximityChanged(event.getY());
                break;
            case MotionEvent.ACTION_CANCEL:
                postView.handler.sendEmptyMessage(113);
                postView.audioPlayer.cancelRecording();
                break;
        }
        // Returning false does not consume the events, so the view's long-click detection still
        // sees them and can start recording.
        return false;
    }


}
