/*
 * Starts a voice recording into a fresh AMR file on long press and keeps the screen on while it
 * runs.
 */
package com.belsatra.weixiao21325.view.customview;

import android.view.View;
import android.view.WindowManager;

import com.belsatra.weixiao21325.controller.utils.FileUtils;

class PostViewLongClickListener implements View.OnLongClickListener {
    final PostView postView;
    PostViewLongClickListener(PostView postView){ this.postView = postView; }

    /** (non-Javadoc)
     * @see View.OnLongClickListener#onLongClick(View)
     */
    @Override
    public boolean onLongClick(View v) {
        // The recorder's callback is set to PostView's audio listener before recording starts, so
        // volume and result events reach it.
        postView.audioPlayer.setListener(postView.audioListener);

        String amrPath = FileUtils.getNewAmrPath();
        // photosView is given the same path before recording starts, so later playback and cleanup
        // use this file.
        postView.photosView.setAmrPath(amrPath);
        postView.audioPlayer.startRecording(amrPath);
        postView.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Returning false reports the long click as not consumed.
        return false;
    }

}
