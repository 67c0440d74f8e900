/*
 * Toggles playback of the recorded clip. If the shared VoicePlayer is already playing this path it
 * stops; otherwise it plays the path and passes amrImage to the player.
 */
package com.belsatra.weixiao21325.view.customview;

import android.view.View;

import com.belsatra.weixiao21325.controller.media.VoicePlayer;

class PostViewVoicePlayListener implements View.OnClickListener {
    final PostView postView;
    PostViewVoicePlayListener(PostView postView){ this.postView = postView; }

    @Override
    public void onClick(View v) {
        if (VoicePlayer.getInstance().isPlaying(postView.photosView.getAmrPath())) {
            VoicePlayer.getInstance().stop();
        } else {
            VoicePlayer.getInstance().play(postView.photosView.getAmrPath(), postView.amrImage);
        }
    }

}
