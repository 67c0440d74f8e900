package com.belsatra.weixiao21325.controller.media;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belsatra.weixiao21325.controller.utils.LogUtils;

import java.io.IOException;

/**
 * Plays one voice clip at a time. Starting a clip stops the one playing. A clip played on an
 * ImageView runs the view's background animation while it plays; one played for a list adapter
 * refreshes the list when it ends, so the rows show it stopped.
 */
public class VoicePlayer {
    private static VoicePlayer instance;

    private MediaPlayer player;
    private String playingPath;
    private ImageView playingView;
    private BaseAdapter playingAdapter;

    public static synchronized VoicePlayer getInstance() {
        if (instance == null) {
            instance = new VoicePlayer();
        }
        return instance;
    }

    public boolean isPlaying() {
        // True from a successful start until the clip ends or stop() runs, since only stop()
        // clears player.
        return player != null;
    }

    public boolean isPlaying(String path) {
        // The path must match exactly; a null path never counts as playing.
        return player != null && path != null && path.equals(playingPath);
    }

    public void play(String path) {
        start(path, null, null);
    }

    public void play(String path, ImageView view) {
        start(path, view, null);
    }

    public void play(String path, BaseAdapter adapter) {
        start(path, null, adapter);
    }

    private void start(String path, ImageView view, BaseAdapter adapter) {
        // Stopping first resets the old clip's animation and refreshes its list before the new
        // clip's fields overwrite them.
        stop();
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(path);
            mp.prepare();
        } catch (IOException | RuntimeException e) {
            LogUtils.debug("VoicePlayer", e.toString());
            // On a failed prepare nothing plays: the previous clip was already stopped above, and
            // this player is freed.
            mp.release();
            return;
        }
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer finished) {
                // Ending on its own runs the same cleanup as a manual stop, so the animation
                // resets and the list refreshes.
                stop();
            }
        });
        // The fields are set only after prepare succeeded, so isPlaying() never reports a clip
        // that failed to load.
        player = mp;
        playingPath = path;
        playingView = view;
        playingAdapter = adapter;
        mp.start();
        AnimationDrawable animation = animationOf(view);
        if (animation != null) {
            animation.start();
        }
    }

    /**
     * Stops the clip, resets its view's animation to the first frame and refreshes its list.
     */
    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        playingPath = null;
        AnimationDrawable animation = animationOf(playingView);
        if (animation != null) {
            // Selecting frame 0 before stopping leaves the icon on its first frame, not wherever
            // the animation halted.
            animation.selectDrawable(0);
            animation.stop();
        }
        playingView = null;
        if (playingAdapter != null) {
            BaseAdapter adapter = playingAdapter;
            // Cleared before notifying, so a stop() reached again from the redraw does not refresh
            // the list a second time.
            playingAdapter = null;
            adapter.notifyDataSetChanged();
        }
    }

    private static AnimationDrawable animationOf(ImageView view) {
        if (view == null) {
            return null;
        }
        Drawable background = view.getBackground();
        return background instanceof AnimationDrawable ? (AnimationDrawable) background : null;
    }

    /**
     * The clip's length in whole seconds (rounded), 0 when the file cannot be read.
     */
    public static int getDuration(String path) {
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(path);
            mp.prepare();
            // Rounds to the nearest second: 1499 ms gives 1 and 1500 ms gives 2; an unknown
            // duration of -1 gives 0.
            return (mp.getDuration() + 500) / 1000;
        } catch (IOException | RuntimeException e) {
            LogUtils.debug("VoicePlayer", e.toString());
            return 0;
        } finally {
            // Released on every path, success or failure, since each MediaPlayer holds native
            // resources until released.
            mp.release();
        }
    }
}
