/*
 * These tests check album creation from a class's album tab. setUp uses the
 * ClassPhotosActivityTest helpers to open the photos screen as a teacher and switch to the album
 * tab. It then taps the rl_first tile in row 0, checks that the started intent carries cid 11, and
 * builds AddAlbumActivity from that intent. A valid name creates the album under class 11, and the
 * album tab reloads to show it. A blank name is refused, and the store keeps its album count.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.server.SchoolServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddAlbumActivityTest {
    private SchoolServer server;
    private ClassPhotosActivity photos;
    private AddAlbumActivity add;

    /** A teacher opens the album tab of class 11 and taps the "创建相册" tile. */
    @Before
    public void setUp() {
        server = TestSupport.startServer();
        photos = ClassPhotosActivityTest.open("teacher");
        photos.findViewById(R.id.tv_title_right).performClick();
        // The albums load asynchronously after the tab switch, so row 0 is only read once
        // albumsEntity exists.
        TestSupport.idleUntil(() -> photos.albumsEntity != null);
        ListView albums = photos.findViewById(R.id.lv_list_albums);
        ClassPhotosActivityTest.row(albums, 0).findViewById(R.id.rl_first).performClick();
        Intent intent = shadowOf(photos).getNextStartedActivity();
        assertEquals(11, intent.getLongExtra("cid", 0));
        add = Robolectric.buildActivity(AddAlbumActivity.class, intent).setup().get();
    }

    @Test
    public void createsTheAlbumInTheClassAndTheAlbumTabShowsIt() {
        ((EditText) add.findViewById(R.id.et_album_name)).setText("六一儿童节");
        add.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();

        // Creation is asynchronous, so the server row is read only after the screen finishes.
        TestSupport.idleUntil(add::isFinishing);
        assertEquals(11, server.store.find("albums", "title", "六一儿童节").get("cid").getAsLong());
        // The photos screen reloads without any help from the test, and its album list grows to
        // three.
        TestSupport.idleUntil(() -> photos.albumsEntity.list.size() == 3);
        ListView albums = photos.findViewById(R.id.lv_list_albums);
        // The new album appears as the second title in row 0, beside the create tile.
        TextView second = ClassPhotosActivityTest.row(albums, 0).findViewById(R.id.tv_second_title);
        assertEquals("六一儿童节", second.getText().toString());
    }

    @Test
    public void anEmptyNameIsRefused() {
        ((EditText) add.findViewById(R.id.et_album_name)).setText("  ");
        add.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();

        assertEquals("请输入相册名称", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // The refusal is checked at once, and the store still holds its four seeded albums.
        assertEquals(4, server.store.rows("albums").size());
    }
}
