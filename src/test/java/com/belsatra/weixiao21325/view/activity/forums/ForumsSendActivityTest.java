/*
 * Drives the forum compose screen against the test server, with a signed-in teacher. Each test
 * fills the title and body, optionally records a voice clip, then taps the title bar's right
 * button. A successful send is checked by reading the last row of the server's forum_topics table.
 * A refused send is checked by the toast and by the activity staying open. record() must run after
 * open() and before the send click, because it reads the PostView's audio path and writes a file
 * there.
 */
package com.belsatra.weixiao21325.view.activity.forums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.server.SchoolServer;
import com.belsatra.weixiao21325.view.customview.PostView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ForumsSendActivityTest {

    @Test
    public void postsAThreadWithTextAndAVoiceClip() throws Exception {
        // The server and sign-in are set up before the activity is built, as in every test here.
        SchoolServer server = TestSupport.startServer();
        TestSupport.signIn("teacher");
        ForumsSendActivity send = open();

        ((EditText) send.findViewById(R.id.et_title)).setText("失物招领");
        ((EditText) send.findViewById(R.id.et_thread)).setText("操场上捡到一件蓝色校服。");
        record(send);
        // The audio frame being visible confirms that record() left a clip attached before
        // sending.
        assertTrue(send.findViewById(R.id.fl_amr).isShown());

        send.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();
        // Sending completes later, so the test idles until the activity finishes itself, which
        // happens only on a successful post.
        TestSupport.idleUntil(send::isFinishing);

        // -1 is Activity.RESULT_OK.
        assertEquals(-1, shadowOf(send).getResultCode());
        List<JsonObject> topics = server.store.rows("forum_topics");
        // The newest topic is taken as the last row, so these checks do not depend on how many
        // topics were in the store already.
        JsonObject topic = topics.get(topics.size() - 1);
        assertEquals("失物招领", topic.get("subject").getAsString());
        assertEquals("操场上捡到一件蓝色校服。", topic.get("message").getAsString());
        // 101 is the uid the test expects for the "teacher" account.
        assertEquals(101, topic.get("uid").getAsLong());
        // The voice clip is carried in the pic field, and only its .amr suffix is checked.
        assertTrue(topic.get("pic").getAsString().endsWith(".amr"));
    }

    @Test
    public void aThreadWithATitleAndTextAloneIsSent() {
        SchoolServer server = TestSupport.startServer();
        TestSupport.signIn("teacher");
        ForumsSendActivity send = open();

        ((EditText) send.findViewById(R.id.et_title)).setText("图书角");
        ((EditText) send.findViewById(R.id.et_thread)).setText("欢迎大家把读过的书放到图书角。");
        send.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();
        TestSupport.idleUntil(send::isFinishing);

        List<JsonObject> topics = server.store.rows("forum_topics");
        assertEquals("图书角", topics.get(topics.size() - 1).get("subject").getAsString());
    }

    @Test
    public void aThreadWithoutTextIsNotSent() throws Exception {
        SchoolServer server = TestSupport.startServer();
        TestSupport.signIn("teacher");
        ForumsSendActivity send = open();

        record(send);
        send.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();

        // With no text, the toast appears instead of a send. The count of 3 matches the rows
        // present before the click, so any insert would fail the test.
        assertEquals(send.getString(R.string.toast_tip_input_forum), ShadowToast.getTextOfLatestToast());
        assertFalse(send.isFinishing());
        assertEquals(3, server.store.rows("forum_topics").size());
    }

    private static ForumsSendActivity open() {
        // setup() takes the activity through creation to a resumed, visible state, so its views
        // can be clicked at once.
        return Robolectric.buildActivity(ForumsSendActivity.class, new Intent()).setup().get();
    }

    /** Holds the mic button for more than a second; the shadowed recorder writes no file, so the clip's bytes are put there. */
    static void record(ForumsSendActivity send) throws Exception {
        View mic = send.findViewById(R.id.iv_mic);
        // Both events share the same downTime, so the view treats them as one gesture; the up
        // event's eventTime is 1200 ms later.
        long down = SystemClock.uptimeMillis();
        mic.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        long start = System.currentTimeMillis();
        // More than 1200 ms of wall-clock time is waited out while idling, to give the hold of
        // over a second.
        TestSupport.idleUntil(() -> System.currentTimeMillis() - start > 1200);
        mic.dispatchTouchEvent(MotionEvent.obtain(down, down + 1200, MotionEvent.ACTION_UP, 10, 10, 0));
        // Idles the main looper so the work posted by the up event runs before the audio path is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        String path = ((PostView) send.findViewById(R.id.post_view)).getAudioPath();
        // Files.write creates or overwrites the file with six bytes, so a non-empty clip exists at
        // the path before sending.
        Files.write(new File(path).toPath(), new byte[] {'#', '!', 'A', 'M', 'R', '\n'});
    }
}
