/*
 * Checks the path from the class tile on the school album list to the screen that shows every
 * photo of one class, and from there to the full-screen viewer. Sample photos 5 and 4 get real
 * stored files, so the viewer's URL list can be compared with what the store handed out. The
 * intent the list starts is reused unchanged to build the details screen, so its extras are the
 * ones the list really sends.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.server.SchoolServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClassAllAlbumDetailsActivityTest {

    @Test
    public void aClassTileShowsThePhotosOfAllTheClassesAlbums() {
        SchoolServer server = TestSupport.startServer();
        // saveFile returns the URL the server serves the bytes under; photo 5 is expected to be
        // the first image in the viewer.
        String newest = server.store.saveFile("AAAA");
        server.store.find("photos", "id", 5).addProperty("pic", newest);
        server.store.find("photos", "id", 4).addProperty("pic", server.store.saveFile("AAAA"));
        TestSupport.signIn("parent");
        SchoolAlbumsActivity albums = SchoolAlbumsActivityTest.open();
        ListView tiles = albums.findViewById(R.id.lv_list);
        // Row 1 of the list is the classes row (row 0 holds the school albums), and its first tile
        // is the first class; getView builds a fresh row so the click reaches the adapter's
        // listener.
        tiles.getAdapter().getView(1, null, tiles).findViewById(R.id.rl_first).performClick();
        Intent intent = shadowOf(albums).getNextStartedActivity();
        // Class 11 is the first class in the sample data, the same class the video test posts to.
        assertEquals(11, intent.getLongExtra("cid", 0));

        ClassAllAlbumDetailsActivity details = Robolectric.buildActivity(ClassAllAlbumDetailsActivity.class, intent).setup().get();
        TestSupport.idleUntil(() -> details.loadingLayout.getVisibility() == View.GONE);
        assertEquals("一年级(1)班", ((TextView) details.findViewById(R.id.sub_title_bar_tv_title)).getText().toString());
        ListView list = details.findViewById(R.id.lv_list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // The class has only two photos, so the third image slot of the row is hidden.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.iv_three_img).getVisibility());
        row.findViewById(R.id.iv_one_img).performClick();
        Intent full = shadowOf(details).getNextStartedActivity();
        // Tapping the first image opens the viewer at index 0, and the URL array holds both of the
        // class's photos with photo 5's file first.
        assertEquals(0, full.getIntExtra("image_index", -1));
        assertEquals(newest, full.getStringArrayExtra("image_urls")[0]);
        assertEquals(2, full.getStringArrayExtra("image_urls").length);
    }
}
