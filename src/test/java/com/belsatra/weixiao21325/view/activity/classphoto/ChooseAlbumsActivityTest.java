/*
 * CirclePostActivity is opened for class 11 in setUp, and its ll_photos tap starts
 * ChooseAlbumsActivity. The test waits until the picker's loading view is gone. Tapping an album
 * returns its aid and title as an OK result. An album created through the picker's own add button
 * is returned the same way, with the id the server assigned to it.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.server.SchoolServer;
import com.belsatra.weixiao21325.view.activity.circle.CirclePostActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The class album picker, opened from a class photo post that has no album yet. */
@RunWith(RobolectricTestRunner.class)
public class ChooseAlbumsActivityTest {
    private SchoolServer server;
    private ChooseAlbumsActivity chooser;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn("teacher");
        CirclePostActivity post = Robolectric.buildActivity(CirclePostActivity.class,
                new Intent().putExtra("cid", 11L).putExtra("sendType", 1)).setup().get();
        post.findViewById(R.id.ll_photos).performClick();
        chooser = Robolectric.buildActivity(ChooseAlbumsActivity.class, shadowOf(post).getNextStartedActivity()).setup().get();
        // The albums load asynchronously, and the hidden loading view marks that they are done.
        TestSupport.idleUntil(() -> chooser.loadingLayout.getVisibility() == View.GONE);
    }

    @Test
    public void theTappedAlbumIsReturned() {
        ListView albums = chooser.findViewById(R.id.lv_choose);
        // The adapter holds one album, yet the click below is at position 1, so the list has one
        // row ahead of the album. The id is taken from the list's own adapter so that it matches
        // that position.
        assertEquals(1, chooser.adapter.getCount());
        albums.performItemClick(null, 1, albums.getAdapter().getItemId(1));

        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // Album 3 and its title are returned to the caller.
        assertEquals(3, shadowOf(chooser).getResultIntent().getLongExtra("aid", 0));
        assertEquals("一年级(1)班春游", shadowOf(chooser).getResultIntent().getStringExtra("title"));
    }

    @Test
    public void anAlbumCreatedFromThePickerIsReturnedAtOnce() {
        // The right title-bar button starts AddAlbumActivity.
        chooser.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();
        AddAlbumActivity add = Robolectric.buildActivity(AddAlbumActivity.class, shadowOf(chooser).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.et_album_name)).setText("秋游");
        add.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();

        // No result is passed back by the test here; the picker finishes on its own once the album
        // is created.
        TestSupport.idleUntil(chooser::isFinishing);
        // The expected aid is read from the store, because the server assigns the id.
        long created = server.store.find("albums", "title", "秋游").get("id").getAsLong();
        assertEquals(created, shadowOf(chooser).getResultIntent().getLongExtra("aid", 0));
        assertEquals("秋游", shadowOf(chooser).getResultIntent().getStringExtra("title"));
    }
}
