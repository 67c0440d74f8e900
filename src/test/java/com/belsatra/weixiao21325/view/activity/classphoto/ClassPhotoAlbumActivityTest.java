/*
 * Tests the screen that shows one album's photos grouped by day. It also holds two static helpers
 * that the management tests reuse: open signs in and launches an album of class 11, and menu taps
 * an entry of the album's title-bar popup and returns the intent it started. The tests cover what
 * a parent sees, what staff can launch, and how an album that no longer exists is announced.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.view.activity.circle.CirclePostActivity;
import com.belsatra.weixiao21325.view.customview.viewpager.ImagePagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ClassPhotoAlbumActivityTest {

    @Before
    public void setUp() {
        // Each test starts the server here; the helpers below expect it to be running.
        TestSupport.startServer();
    }

    /** Opens an album of class 11 the way the album tab does. */
    static ClassPhotoAlbumActivity open(String account, long aid) {
        // Signing in before the launch makes the screen load as that account, which is why the
        // parent and teacher tests see different controls.
        TestSupport.signIn(account);
        Intent intent = new Intent().putExtra("aid", aid).putExtra("cid", 11L);
        ClassPhotoAlbumActivity album = Robolectric.buildActivity(ClassPhotoAlbumActivity.class, intent).setup().get();
        TestSupport.idleUntil(() -> album.loadingLayout.getVisibility() == View.GONE);
        return album;
    }

    /** Picks an entry of the album's "more" menu. */
    static Intent menu(ClassPhotoAlbumActivity album, int item) {
        // The right title-bar area opens moreMenu, whose ll_popup children are its entries in
        // order: item 0 leads to adding photos and item 1 to managing them, as the callers use
        // them.
        album.findViewById(R.id.sub_title_bar_ll_right).performClick();
        ((ViewGroup) album.moreMenu.getContentView().findViewById(R.id.ll_popup)).getChildAt(item).performClick();
        return shadowOf(album).getNextStartedActivity();
    }

    @Test
    public void showsTheAlbumsPhotosGroupedByDay() {
        ClassPhotoAlbumActivity album = open("parent", 3);
        ListView list = album.findViewById(R.id.lv_list);

        // The album title is looked up inside the list's views, not in the activity layout.
        assertEquals("一年级(1)班春游", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, album.adapter.getCount());
        View newest = album.adapter.getView(0, null, list);
        // The expected day is formatted at run time with the same pattern and the JVM's default
        // time zone, so the check holds wherever the test runs, as long as the screen formats days
        // the same way.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(1773100800000L));
        assertEquals(day, ((TextView) newest.findViewById(R.id.tv_album_time)).getText().toString());
        // The newest day has a single photo, so its second image cell stays hidden.
        assertEquals(View.GONE, newest.findViewById(R.id.iv_two_img).getVisibility());
        // A parent gets no add-photos button.
        assertEquals(View.GONE, album.addPhotosButton.getVisibility());
        // Tapping the older day's photo opens the full-screen pager with two URLs, one for each
        // photo in the album rather than only that day's photo.
        album.adapter.getView(1, null, list).findViewById(R.id.iv_one_img).performClick();
        Intent full = shadowOf(album).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(2, full.getStringArrayExtra("image_urls").length);
    }

    @Test
    public void staffAddPhotosToTheAlbumFromItsMenu() {
        ClassPhotoAlbumActivity album = open("teacher", 3);
        Intent post = menu(album, 0);

        assertEquals(CirclePostActivity.class.getName(), post.getComponent().getClassName());
        // The add-photos intent carries the album's id and name, and sendType 1.
        assertEquals(3, post.getLongExtra("aid", 0));
        assertEquals("一年级(1)班春游", post.getStringExtra("albumName"));
        assertEquals(1, post.getIntExtra("sendType", 0));
    }

    @Test
    public void aDeletedAlbumIsAnnouncedAndTheScreenCloses() {
        // Album 99 leads to the deleted-album dialog, and confirming it with its first button
        // finishes the screen.
        ClassPhotoAlbumActivity album = open("parent", 99);

        assertEquals("该相册被删除", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_first).performClick();
        assertTrue(album.isFinishing());
    }
}
