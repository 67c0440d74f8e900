/*
 * Toggles playback of one voice file. If that path is playing, it stops. Otherwise it plays the
 * file, hands the adapter to the player and sends a local broadcast. Either way it then refreshes
 * the list, so each row's horn animation matches the new state.
 */
package com.belsatra.weixiao21325.view.adapter;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.belsatra.weixiao21325.controller.media.VoicePlayer;

class AudioPlayClickListener implements View.OnClickListener {
    final ForumDetailAdapter adapter;
    final String path;

    AudioPlayClickListener(ForumDetailAdapter adapter, String path) {
        this.adapter = adapter;
        this.path = path;
    }

    @Override
    public void onClick(View view) {
        if (VoicePlayer.getInstance().isPlaying(this.path)) {
            VoicePlayer.getInstance().stop();
        } else {
            VoicePlayer.getInstance().play(this.path, this.adapter);
            LocalBroadcastManager.getInstance(this.adapter.context).sendBroadcast(new Intent("action_start_play_aodu_android"));
        }

        this.adapter.notifyDataSetChanged();
    }
}
