/*
 * Tests the hold-to-record video screen. The record button reacts to touch events: a press
 * released at once only shows a hint, while a press held on the main looper's clock records until
 * the finger lifts. Opened from the class photos menu, the screen posts the video to that class's
 * circle and closes. Started without a caller, it returns the file path as its result. shoot
 * writes the file itself because the shadowed recorder leaves the output empty.
 */
package com.belsatra.weixiao21325.view.activity.smallvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.server.SchoolServer;
import com.belsatra.weixiao21325.view.activity.classphoto.ClassPhotosActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShootVideoActivityTest {

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same moment at a fixed point inside the button, with no
        // meta keys.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    /** Holds the button while the camera records, then lets go. */
    private static void shoot(ShootVideoActivity shooter) throws IOException {
        View button = shooter.findViewById(R.id.btn_shoot);
        touch(button, MotionEvent.ACTION_DOWN);
        // Running the looper 300 ms forward turns the press into a hold, so recording starts
        // before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The camera's bytes: the shadowed recorder writes no file.
        try (FileOutputStream video = new FileOutputStream(shooter.path)) {
            video.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        touch(button, MotionEvent.ACTION_UP);
    }

    @Test
    public void aVideoShotFromTheClassPhotosIsPostedToTheClass() throws IOException {
        SchoolServer server = TestSupport.startServer();
        TestSupport.signIn("teacher");
        ClassPhotosActivity photos = Robolectric.buildActivity(ClassPhotosActivity.class,
                new Intent().putExtra("cid", 11L).putExtra("title", "班级相册")).setup().get();
        photos.findViewById(R.id.sub_title_bar_ll_right).performClick();
        // Item 1 of the class photos menu opens the video screen, which is built from the intent
        // it starts.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShootVideoActivity shooter = Robolectric.buildActivity(ShootVideoActivity.class,
                shadowOf(photos).getNextStartedActivity()).setup().get();
        // Counting the posts first lets the test find the new post at index posts whatever the
        // sample data holds.
        int posts = server.store.rows("circle_posts").size();

        View button = shooter.findViewById(R.id.btn_shoot);
        touch(button, MotionEvent.ACTION_DOWN);
        touch(button, MotionEvent.ACTION_UP);
        // A press with no time between down and up does not record; it only shows the hint.
        assertEquals("按住拍摄", ShadowToast.getTextOfLatestToast());
        shoot(shooter);
        // Posting happens after recording stops, so the test waits for the screen to close before
        // reading the store.
        TestSupport.idleUntilDelayed(shooter::isFinishing);

        List<JsonObject> all = server.store.rows("circle_posts");
        assertEquals(posts + 1, all.size());
        // The new post's first picture entry describes the video, and its type is 1.
        JsonObject video = all.get(posts).getAsJsonArray("pics").get(0).getAsJsonObject();
        assertEquals(1, video.get("type").getAsInt());
        // The post belongs to class 11, the cid the photos screen was opened with.
        assertEquals(11, all.get(posts).get("cid").getAsLong());
    }

    @Test
    public void startedForAResultTheVideoIsHandedBack() throws IOException {
        // Built with no intent extras, the screen has no class to post to.
        ShootVideoActivity shooter = Robolectric.buildActivity(ShootVideoActivity.class).setup().get();

        shoot(shooter);

        assertEquals(Activity.RESULT_OK, shadowOf(shooter).getResultCode());
        String path = shadowOf(shooter).getResultIntent().getStringExtra("path");
        // The returned path points to an mp4 file that holds the bytes shoot wrote.
        assertTrue(path.endsWith(".mp4") && new File(path).length() > 0);
    }
}
