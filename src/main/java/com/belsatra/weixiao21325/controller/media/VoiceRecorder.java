package com.belsatra.weixiao21325.controller.media;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.Handler;

import com.belsatra.weixiao21325.controller.utils.FileUtils;
import com.belsatra.weixiao21325.controller.utils.LogUtils;

import java.io.File;
import java.io.IOException;

/**
 * Records one AMR voice clip at a time from the microphone. While recording it reports the
 * level (0-8) and the seconds so far about five times a second; the end of a recording is
 * reported once as a {@link RecordResult}. A recording shorter than one second is dropped
 * (TooShort); one that reaches sixty seconds stops by itself (TimeOut) and is kept. All reports
 * arrive on the main thread.
 */
public class VoiceRecorder {

    public enum RecordResult {
        Success, TooShort, TimeOut, Cancel, Filed
    }

    /**
     * A listener overrides the reports it uses: the level and time, the result, or the same
     * level report as a handler message code ({@link #MSG_PROGRESS}) and the path of a kept
     * recording.
     */
    public interface RecordCallback {
        default void onVolumeChanged(int level, int time) {
        }

        default void onRecordResult(RecordResult result) {
        }

        default void onProgress(int what, int seconds, int level) {
        }

        default void onFinish(String path) {
        }
    }

    /** The message code of a level report, as the record views' handlers read it. */
    public static final int MSG_PROGRESS = 114;

    private static final long MIN_DURATION = 1000;
    private static final long MAX_DURATION = 60 * 1000;
    private static final long TICK = 200;
    /**
     * Nine bands over the amplitude range 0-32767, giving levels 0 to 8.
     */
    private static final int LEVELS = 9;

    private final Handler handler;
    private RecordCallback listener;
    private MediaRecorder recorder;
    private String path;
    private long startTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Once the recorder is gone the tick returns without rescheduling itself, which ends
            // the loop.
            if (recorder == null) {
                return;
            }
            long elapsed = System.currentTimeMillis() - startTime;
            // Checked only on a tick, so a clip can run up to 200 ms past sixty seconds before it
            // stops.
            if (elapsed >= MAX_DURATION) {
                finish(RecordResult.TimeOut);
                return;
            }
            // Example: an amplitude of 16384 gives 16384 * 9 / 32768 = 4; the min keeps the top at
            // 8. The product stays well within int.
            int level = Math.min(LEVELS - 1, recorder.getMaxAmplitude() * LEVELS / 32768);
            // Truncated, not rounded: 1999 ms reports 1 second.
            int seconds = (int) (elapsed / 1000);
            if (listener != null) {
                listener.onVolumeChanged(level, seconds);
                listener.onProgress(MSG_PROGRESS, seconds, level);
            }
            // Rescheduled only after a report, so the loop stops as soon as a finish or a release
            // removes the pending tick.
            handler.postDelayed(this, TICK);
        }
    };

    public VoiceRecorder(Activity activity) {
        // Bound to the activity's main looper, so ticks, timeouts and every report run on the main
        // thread.
        handler = new Handler(activity.getMainLooper());
    }

    public void setListener(RecordCallback listener) {
        this.listener = listener;
    }

    /**
     * Records into a new file of the voice folder, reporting to the listener.
     */
    public void start(RecordCallback listener) {
        // The listener is replaced even when a recording is running and the start is then ignored,
        // so the new listener gets that recording's reports.
        setListener(listener);
        startRecording(FileUtils.getNewAmrPath());
    }

    /**
     * Records into the given file. Does nothing while a recording runs; a microphone that cannot
     * start reports Filed.
     */
    public void startRecording(String path) {
        // Only one MediaRecorder is held at a time; a second start keeps the running recorder and
        // its file.
        if (recorder != null) {
            return;
        }
        // Set before prepare, so a later stop, cancel or failure acts on this file.
        this.path = path;
        MediaRecorder r = new MediaRecorder();
        try {
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            r.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            r.setOutputFile(path);
            r.prepare();
            r.start();
        } catch (IOException | RuntimeException e) {
            LogUtils.debug("VoiceRecorder", e.toString());
            r.release();
            // Removes any partly written file, so a failed start leaves no empty clip behind.
            new File(path).delete();
            report(RecordResult.Filed);
            return;
        }
        recorder = r;
        // Taken after start() returns, so the time spent preparing does not count towards the
        // clip's length.
        startTime = System.currentTimeMillis();
        // Posted at once rather than delayed, so the first level report comes without waiting 200
        // ms.
        handler.post(tick);
    }

    public boolean isRecording() {
        return recorder != null;
    }

    /**
     * Ends the recording and keeps it (Success), unless it is too short.
     */
    public void stop() {
        // Only acts while recording, so a second stop(), or one after a timeout, reports nothing.
        if (recorder != null) {
            finish(RecordResult.Success);
        }
    }

    /**
     * Ends the recording and deletes it (Cancel).
     */
    public void cancel() {
        if (recorder != null) {
            // The result of stopping is ignored here: the file is deleted either way.
            stopRecorder();
            new File(path).delete();
            report(RecordResult.Cancel);
        }
    }

    public void cancelRecording() {
        cancel();
    }

    /**
     * Frees the microphone; a recording still running is cut off without a report.
     */
    public void release() {
        // Removed first, so no tick runs against a recorder that is being freed.
        handler.removeCallbacks(tick);
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    private void finish(RecordResult result) {
        // Measured before stopping, so the time stop() takes does not count towards the one-second
        // minimum.
        long elapsed = System.currentTimeMillis() - startTime;
        // A failed stop overrides every result, TimeOut included, and its file is then deleted
        // below.
        if (!stopRecorder()) {
            result = RecordResult.Filed;
        } else if (result == RecordResult.Success && elapsed < MIN_DURATION) {
            result = RecordResult.TooShort;
        }
        // onFinish comes before onRecordResult, so a listener already has the path when it learns
        // the result.
        if (result == RecordResult.Success || result == RecordResult.TimeOut) {
            if (listener != null) {
                listener.onFinish(path);
            }
        } else {
            new File(path).delete();
        }
        report(result);
    }

    /**
     * Stops and frees the recorder; false when it had recorded nothing usable.
     */
    private boolean stopRecorder() {
        handler.removeCallbacks(tick);
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            stopped = false;
        }
        // Released even after a failed stop, so the microphone is always freed.
        recorder.release();
        recorder = null;
        return stopped;
    }

    private void report(RecordResult result) {
        if (listener != null) {
            listener.onRecordResult(result);
        }
    }
}
