/*
 * Tests the album details screen. It groups an album's photos by day, pages them 40 at a time
 * behind a load-more footer, opens a full-screen pager on a tapped photo, and announces an album
 * the server no longer has. The helpers open and rows are static so that the edit and manage tests
 * build the same screen and read its rows the same way. addPictures writes photo rows straight
 * into the server's store before the screen is opened, so the screen loads them on its first
 * request.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.server.SchoolServer;
import com.belsatra.weixiao21325.view.customview.viewpager.ImagePagerActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SchoolAlbumDetailsActivityTest {
    private SchoolServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn("parent");
    }

    /** Opens a school album the way the school album list does. */
    static SchoolAlbumDetailsActivity open(long aid) {
        // Every caller gets this fixed title whatever aid it passes; the edit test later checks
        // that a rename replaces it.
        Intent intent = new Intent().putExtra("aid", aid).putExtra("title", "校园风光").putExtra("isSchool", 0);
        SchoolAlbumDetailsActivity activity = Robolectric.buildActivity(SchoolAlbumDetailsActivity.class, intent).setup().get();
        // The screen loads asynchronously; returning only after the loading layout is hidden lets
        // callers read its rows at once.
        TestSupport.idleUntil(() -> activity.loadingLayout.getVisibility() == View.GONE);
        return activity;
    }

    static ListAdapter rows(ListView list) {
        // The list has a header or footer, so ListView wraps its adapter; unwrapping counts only
        // photo rows, and the cast throws if the list is ever left unwrapped.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** Puts uploaded pictures into an album, taken on the day of its first sample photo. */
    private void addPictures(long aid, int count) {
        for (int i = 0; i < count; i++) {
            JsonObject photo = new JsonObject();
            photo.addProperty("aid", aid);
            photo.addProperty("cid", 0);
            photo.addProperty("sid", 1);
            photo.addProperty("uid", 101);
            // Each picture gets its own stored file, and the same URL serves as both the full
            // picture and the thumbnail.
            String url = server.store.saveFile("AAAA");
            photo.addProperty("pic", url);
            photo.addProperty("thumb", url);
            // Every added picture shares one dateline, which puts them all in the same day group.
            photo.addProperty("dateline", 1772413200L);
            server.store.insert("photos", "id", photo);
        }
    }

    @Test
    public void showsFortyPhotosAPageAndLoadsTheRestIntoTheSameDay() {
        addPictures(1, 43);
        SchoolAlbumDetailsActivity activity = open(1);
        ListView list = activity.findViewById(R.id.lv_list);

        // 43 added plus the album's 2 sample photos make 45, and the first page holds 40. The
        // counts fit four photos to a row: 40 / 4 = 10 rows now, and 45 rounds up to 12 once the
        // rest are loaded.
        assertEquals(10, rows(list).getCount());
        TextView day = rows(list).getView(0, null, list).findViewById(R.id.tv_album_time);
        // The expected day is formatted in the JVM's default time zone, so the check holds
        // whatever zone the test runs in.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(1772413200000L)), day.getText().toString());
        // The footer is the last position of the wrapped adapter, and its first child is the
        // load-more button.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        ((ViewGroup) footer).getChildAt(0).performClick();
        TestSupport.idleUntil(() -> rows(list).getCount() == 12);
        // The second page is merged into the day already shown instead of adding a second group
        // with the same date.
        assertEquals(1, activity.detailsEntity.data.list.size());
        assertEquals(45, activity.detailsEntity.data.list.get(0).list.size());
    }

    @Test
    public void aTappedPhotoOpensFullScreenAtItsPlace() {
        // Removing the sample photos leaves exactly the three new ones, so the tapped index and
        // the total are known.
        server.store.where("photos", "aid", 1L).forEach(photo -> server.store.remove("photos", photo));
        addPictures(1, 3);
        SchoolAlbumDetailsActivity activity = open(1);
        ListView list = activity.findViewById(R.id.lv_list);
        // The second image slot of the first row is the second photo, index 1.
        rows(list).getView(0, null, list).findViewById(R.id.iv_two_img).performClick();

        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(1, full.getIntExtra("image_index", -1));
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, full).setup().get();
        // The pager shows index plus one over the total: 1 + 1 = 2 of 3.
        assertEquals("2/3", ((TextView) pager.findViewById(R.id.tv_indicator)).getText().toString());
    }

    @Test
    public void aDeletedAlbumIsAnnouncedAndTheScreenCloses() {
        // No album has id 99 in the store, so the load reports it missing.
        SchoolAlbumDetailsActivity activity = open(99);

        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
        assertEquals("该相册被删除", message.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_first).performClick();
        assertTrue(activity.isFinishing());
    }
}
