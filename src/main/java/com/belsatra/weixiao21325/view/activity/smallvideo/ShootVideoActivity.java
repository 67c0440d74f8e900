/*
 * Records a video while the shoot button is held, then routes the file onward. The button's
 * listener drives it: onReset calls startShooting, which opens the camera, configures a
 * MediaRecorder writing to a new timestamped file and posts the tick runnable. onRelease and
 * onMaxReached both call stopShooting, which stops the recorder and frees it and the camera
 * through release. It then either uploads the file through postToClass or returns its path. The
 * recorder field doubles as the "recording" flag that tick, stopShooting and release all test, and
 * release nulls it whenever recording ends.
 */
package com.belsatra.weixiao21325.view.activity.smallvideo;

import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.SurfaceView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.PhotoController;
import com.belsatra.weixiao21325.controller.feature.PhotoUploader;
import com.belsatra.weixiao21325.controller.feature.PhotoUploaderListener;
import com.belsatra.weixiao21325.controller.utils.FileUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.activity.classphoto.ClassPhotosActivity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;
import com.belsatra.weixiao21325.view.customview.VideoShootButton;

import java.io.IOException;
import java.util.Collections;

/**
 * Small-video shooting screen (title: the "title" extra): holding the button records from the
 * camera into the app's files, for MAX_SECONDS at most, and letting go ends it. Opened from a
 * class ("cid", "sendType" 1) the video is posted to the class as its photos are; otherwise its
 * file is handed back to the caller ("path").
 */
public class ShootVideoActivity extends BaseActivity {
    /**
     * Set as the button's maximum; tick reports progress in seconds against it.
     */
    static final int MAX_SECONDS = 10;

    private VideoShootButton shootButton;
    private Camera camera;
    private MediaRecorder recorder;
    /**
     * Output file of the current or last take, set anew on each start and read after stop for the
     * result or the upload.
     */
    String path;
    /**
     * Start of the recording in milliseconds, set only after recorder.start succeeds; tick derives
     * elapsed seconds from it.
     */
    private long startTime;
    private Dialog loadingDialog;

    /**
     * Created during construction on the main thread, so tick and its setProgress calls run there.
     */
    private final Handler handler = new Handler();
    /**
     * Updates the button every 100 ms with elapsed seconds (2350 ms after start gives 2.35). It
     * reschedules itself only while recorder is non-null, so release or removeCallbacks ends the
     * loop.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            shootButton.setProgress((System.currentTimeMillis() - startTime) / 1000f);
            if (recorder != null) {
                handler.postDelayed(this, 100);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoot_video);
        String title = getIntent().getStringExtra("title");
        updateSubTitleBar(StringUtils.isEmpty(title) ? "小视频" : title, -1, null);
        shootButton = (VideoShootButton) findViewById(R.id.btn_shoot);
        shootButton.setMax(MAX_SECONDS);
        shootButton.setVideoShootListener(new VideoShootButton.VideoShootListener() {
            @Override
            public void onClick() {
                ToastUtils.showToast("按住拍摄");
            }

            @Override
            public void onReset() {
                startShooting();
            }

            @Override
            public void onRelease() {
                stopShooting();
            }

            @Override
            public void onMaxReached() {
                stopShooting();
            }
        });
    }

    private void startShooting() {
        // The name comes from the current time, so each take gets its own file.
        path = FileUtils.getTempDir() + System.currentTimeMillis() + ".mp4";
        try {
            // MediaRecorder needs this order: unlock the camera before setCamera, set sources
            // before the output format, set encoders and the output file after it, and call
            // prepare before start. Any other order throws IllegalStateException.
            camera = Camera.open();
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setOutputFile(path);
            recorder.setPreviewDisplay(((SurfaceView) findViewById(R.id.sv_preview)).getHolder().getSurface());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            release();
            ToastUtils.showToast("无法使用相机");
            return;
        }
        // Reached only once recording has actually started.
        startTime = System.currentTimeMillis();
        handler.post(tick);
    }

    /** Ends the recording (once) and hands the video on. */
    private void stopShooting() {
        // A stop after an earlier stop (release after the maximum was reached) or after a failed
        // start finds recorder null and does nothing.
        if (recorder == null) {
            return;
        }
        handler.removeCallbacks(tick);
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid data was recorded, as
            // with a very short hold; the take is then dropped and the user is told it was too
            // short.
            recorder.stop();
        } catch (RuntimeException e) {
            release();
            ToastUtils.showToast("录制时间太短");
            return;
        }
        // The camera and recorder are freed before the file is handed on.
        release();
        // sendType defaults to 0, so only an explicit 1 posts to the class.
        if (getIntent().getIntExtra("sendType", 0) == 1) {
            postToClass();
        } else {
            setResult(RESULT_OK, new Intent().putExtra("path", path));
            finish();
        }
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            camera.lock();
            camera.release();
            camera = null;
        }
    }

    /** Uploads the video and publishes it in the class, as CirclePostActivity posts photos. */
    private void postToClass() {
        loadingDialog = DialogUtils.createLoadingDialog(this);
        loadingDialog.show();
        // The video goes through the photo uploader as a one-element list. The returned urls are
        // published as "video" to the class whose id is in "cid" (0 if absent).
        PhotoUploader.getInstance().upload(Collections.singletonList(path), new PhotoUploaderListener() {
            @Override
            public void onSuccess(String[] urls) {
                new PhotoController().publishClassCircle(getIntent().getLongExtra("cid", 0), "", urls, 0, null, "video", new ResultCallback() {
                    @Override
                    public void onCallback(Object object) {
                        // A null entity means no usable reply and gets the generic network or
                        // server error text.
                        ResultEntity entity = (ResultEntity) object;
                        if (entity != null && entity.isResult()) {
                            // Tells listeners on PHOTOS_CHANGED_ACTION that the class's photos
                            // changed.
                            LocalBroadcastManager.getInstance(ShootVideoActivity.this).sendBroadcast(new Intent(ClassPhotosActivity.PHOTOS_CHANGED_ACTION));
                            DialogUtils.showLoadingResult(loadingDialog, entity.getMessage(), ShootVideoActivity.this);
                        } else {
                            loadingDialog.dismiss();
                            ToastUtils.showText(entity == null ? getString(R.string.network_or_server_error) : entity.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onFailure(String errString) {
                loadingDialog.dismiss();
                ToastUtils.showText(errString);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the progress loop and frees the camera and recorder if the screen closes
        // mid-recording; release does nothing when nothing is open.
        handler.removeCallbacks(tick);
        release();
        super.onDestroy();
    }
}
