/*
 * This test picks a new cover for album 3 through its edit screen. It gives photos 5 and 4
 * distinct stored files and opens the album as a teacher. It then builds ClassEditAlbumActivity
 * from menu entry 2 and starts ChoosePhotoActivity from the cover row. The picker returns the
 * chosen file name, which is passed back to the edit screen by hand. Saving stores that file as
 * the album cover and reloads the album screen.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.server.SchoolServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChoosePhotoActivityTest {

    @Test
    public void aPhotoPickedFromTheAlbumBecomesItsCover() {
        SchoolServer server = TestSupport.startServer();
        // Each saveFile call yields a separate stored name, so the two photos can be told apart;
        // photo 5's file is expected as the first row.
        String newest = server.store.saveFile("AAAA");
        server.store.find("photos", "id", 5).addProperty("pic", newest);
        server.store.find("photos", "id", 4).addProperty("pic", server.store.saveFile("AAAA"));
        ClassPhotoAlbumActivity album = ClassPhotoAlbumActivityTest.open("teacher", 3);
        ClassEditAlbumActivity edit = Robolectric.buildActivity(ClassEditAlbumActivity.class,
                ClassPhotoAlbumActivityTest.menu(album, 2)).setup().get();

        edit.findViewById(R.id.rl_cover).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        ChoosePhotoActivity chooser = Robolectric.buildActivity(ChoosePhotoActivity.class, pick).setup().get();
        // The photo list loads asynchronously, and the hidden loading view marks that it is done.
        TestSupport.idleUntil(() -> chooser.loadingLayout.getVisibility() == View.GONE);
        ListView list = chooser.findViewById(R.id.lv_list);
        assertEquals(2, chooser.photoAdapter.getCount());
        // Tapping the first row's image returns at once, so finishing and the result are asserted
        // without idling.
        chooser.photoAdapter.getView(0, null, list).findViewById(R.id.iv_one_img).performClick();
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals(newest, shadowOf(chooser).getResultIntent().getStringExtra("data_return"));

        // Robolectric does not deliver results between activities, so the picker's result is
        // handed to the edit screen under the original request.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        // The current entity is kept so that a reload can be seen as a new object.
        Object shown = album.albumEntity;
        edit.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();
        TestSupport.idleUntil(() -> edit.isFinishing() && album.albumEntity != shown);
        assertEquals(newest, server.store.find("albums", "id", 3).get("cover").getAsString());
        // The reloaded album screen shows the new cover as its thumb.
        assertEquals(newest, album.albumEntity.album.thumb);
    }
}
