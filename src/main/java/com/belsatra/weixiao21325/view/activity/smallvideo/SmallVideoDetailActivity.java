/*
 * Plays one video taken from the intent extras, where a non-empty path is chosen over the url.
 * Muting is applied in onPrepared, the only place the underlying MediaPlayer is handed over. The
 * delete button deletes nothing here: it returns RESULT_OK with the same path, and the caller acts
 * on it.
 */
package com.belsatra.weixiao21325.view.activity.smallvideo;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.view.activity.BaseActivity;

/**
 * Plays a small video, the local file "path" or the address "url"; "type" 1 plays it muted. With
 * "needDeleteBtn" the title bar offers to delete it, answering the path to the caller.
 */
public class SmallVideoDetailActivity extends BaseActivity {

    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        path = intent.getStringExtra("path");
        // type defaults to 0, so sound is on unless 1 is passed.
        final boolean muted = intent.getIntExtra("type", 0) == 1;
        setContentView(R.layout.activity_small_video_detail);
        if (intent.getBooleanExtra("needDeleteBtn", false)) {
            updateSubTitleTextBar("小视频", "删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent result = new Intent();
                    result.putExtra("path", path);
                    // The path is read from the field at click time, the value set in onCreate.
                    setResult(Activity.RESULT_OK, result);
                    finish();
                }
            });
        } else {
            updateSubTitleBar("小视频", -1, null);
        }

        VideoView videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                if (muted) {
                    player.setVolume(0, 0);
                }
            }
        });
        if (!StringUtils.isEmpty(path)) {
            videoView.setVideoPath(path);
        } else {
            // Reached whenever path is null or empty.
            videoView.setVideoURI(Uri.parse(intent.getStringExtra("url")));
        }
        // VideoView accepts start before preparation finishes and begins playback once it is
        // prepared.
        videoView.start();
    }
}
