/*
 * Tests composing a class-circle post against the test server. Text plus one album photo is
 * submitted, a tag is chosen in the panel that appears, and the stored post holds the text, the
 * poster's uid, the photo and the tag before the screen closes. An empty post is stopped by a
 * toast, nothing is stored and the screen stays open. open starts the composer for class 11, and
 * pickPhoto walks the add-photo path and answers the album screen with one chosen picture.
 */
package com.belsatra.weixiao21325.view.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.controller.utils.album.AlbumPhoto;
import com.belsatra.weixiao21325.server.SchoolServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class CirclePostActivityTest {

    @Test
    public void postsTextAndAPhotoUnderTheChosenTag() throws Exception {
        SchoolServer server = TestSupport.startServer();
        TestSupport.signIn("parent");
        CirclePostActivity post = open();
        ((EditText) post.findViewById(R.id.et_status)).setText("今天学会了骑自行车。");
        pickPhoto(post);

        // The first submit only shows the tag panel; the post is sent once a tag is chosen.
        post.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();
        GridView tags = post.findViewById(R.id.gv_tags);
        TestSupport.idleUntil(() -> tags.getAdapter() != null && post.findViewById(R.id.sv_tags).isShown());
        // Choosing grid position 2 is expected to store tag id 3.
        tags.performItemClick(null, 2, 2);

        // The store starts with three posts, so a count of four means the new post was stored, at
        // index 3.
        TestSupport.idleUntil(() -> server.store.rows("circle_posts").size() == 4);
        JsonObject sent = server.store.rows("circle_posts").get(3);
        assertEquals("今天学会了骑自行车。", sent.get("message").getAsString());
        assertEquals(201, sent.get("uid").getAsLong());
        assertEquals(1, sent.getAsJsonArray("pics").size());
        assertEquals(3, sent.getAsJsonArray("tags").get(0).getAsLong());
        closesAfterShowingTheResult(post);
    }

    @Test
    public void anEmptyPostIsNotSent() {
        SchoolServer server = TestSupport.startServer();
        TestSupport.signIn("parent");
        CirclePostActivity post = open();

        post.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();

        // Submitting with no text shows the prompt toast, and the store still has its three posts.
        assertEquals(post.getString(R.string.tip_please_input_status), ShadowToast.getTextOfLatestToast());
        assertEquals(3, server.store.rows("circle_posts").size());
        assertFalse(post.isFinishing());
    }

    private static CirclePostActivity open() {
        return Robolectric.buildActivity(CirclePostActivity.class, new Intent().putExtra("cid", 11L)).setup().get();
    }

    /** Taps the empty photo cell, chooses the album and returns one picture chosen there. */
    private static void pickPhoto(CirclePostActivity post) throws Exception {
        ViewGroup grid = post.findViewById(R.id.ll_choose_photos_parent);
        // While no photo is chosen, the first cell of the first row is the add cell.
        View addCell = ((ViewGroup) grid.getChildAt(0)).getChildAt(0);
        addCell.performClick();
        // Item 1 of the source dialog starts the album screen for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent album = shadowOf(post).getNextStartedActivityForResult().intent;

        // The chosen photo's path has to point to a real file, so a small temporary file is
        // written.
        File picture = File.createTempFile("bike", ".jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        ArrayList<AlbumPhoto> chosen = new ArrayList<>();
        AlbumPhoto photo = new AlbumPhoto("1", picture.getPath(), new Date(), 0);
        // Only entries marked selected count as chosen; the list is returned under the "list"
        // extra with RESULT_OK.
        photo.selected = true;
        chosen.add(photo);
        shadowOf(post).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("list", chosen));
    }

    /** The result stays on screen for a second before the screen closes. */
    private static void closesAfterShowingTheResult(Activity screen) {
        TestSupport.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return screen.isFinishing();
        });
    }
}
