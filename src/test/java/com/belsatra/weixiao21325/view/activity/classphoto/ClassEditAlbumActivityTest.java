/*
 * setUp opens album 3 of class 11 as a teacher and builds ClassEditAlbumActivity from menu entry
 * 2, passing the album screen's reference along. Saving a new name updates the server and makes
 * the album screen load a new entity. A blank name is refused at once. Deleting after confirmation
 * removes the album and its photos, and closes both the edit and the album screens.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.server.SchoolServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClassEditAlbumActivityTest {
    private SchoolServer server;
    private ClassPhotoAlbumActivity album;
    private ClassEditAlbumActivity edit;

    /** A teacher opens album 3 of class 11 and picks "编辑相册" from its menu. */
    @Before
    public void setUp() {
        server = TestSupport.startServer();
        album = ClassPhotoAlbumActivityTest.open("teacher", 3);
        edit = Robolectric.buildActivity(ClassEditAlbumActivity.class, ClassPhotoAlbumActivityTest.menu(album, 2)).setup().get();
    }

    @Test
    public void renamingSavesAndTheAlbumReloads() {
        EditText name = edit.findViewById(R.id.et_album_name);
        assertEquals("一年级(1)班春游", name.getText().toString());
        name.setText("春游合影");
        // The shown entity is kept so the wait below can tell when the album screen has reloaded.
        Object shown = album.albumEntity;
        edit.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();

        // Both the finish and the reload happen asynchronously, so both are awaited before the
        // assertions.
        TestSupport.idleUntil(() -> edit.isFinishing() && album.albumEntity != shown);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("春游合影", server.store.find("albums", "id", 3).get("title").getAsString());
        assertEquals("春游合影", album.albumEntity.album.title);
    }

    @Test
    public void anEmptyNameIsRefused() {
        ((EditText) edit.findViewById(R.id.et_album_name)).setText(" ");
        edit.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();

        assertEquals("相册名称不能为空", ShadowToast.getTextOfLatestToast());
        // The refusal is synchronous: the editor stays open and nothing is sent.
        assertFalse(edit.isFinishing());
    }

    @Test
    public void deletingAfterConfirmationRemovesTheAlbumAndClosesIt() {
        // The delete row opens a confirmation dialog, and its first button confirms.
        edit.findViewById(R.id.rl_delete_photo_album).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_first).performClick();

        TestSupport.idleUntil(edit::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(server.store.find("albums", "id", 3));
        // Deleting the album also removes every photo whose aid is 3.
        assertTrue(server.store.where("photos", "aid", 3).isEmpty());
        // The album screen closes as well, once its album is gone.
        TestSupport.idleUntil(album::isFinishing);
    }
}
