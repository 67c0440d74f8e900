/*
 * Tests album editing, which the administrator reaches from the details screen's menu. Renaming
 * saves the name on the server and retitles the details screen, which is still open behind the
 * edit screen. An empty name is refused on the device with a toast. Deleting after confirmation
 * removes the album and its photos and closes both screens. setUp keeps the details screen so each
 * test can check what happens to it after the edit screen acts.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.server.SchoolServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SchoolEditAlbumActivityTest {
    private SchoolServer server;
    private SchoolAlbumDetailsActivity details;
    private SchoolEditAlbumActivity edit;

    /** The administrator opens album 1 and picks "编辑相册" from its menu. */
    @Before
    public void setUp() {
        server = TestSupport.startServer();
        server.store.find("users", "uid", 101).addProperty("usertype", 9);
        TestSupport.signIn("teacher");
        details = SchoolAlbumDetailsActivityTest.open(1);
        details.findViewById(R.id.sub_title_bar_ll_right).performClick();
        // Item 2 of the details menu is the edit entry; the edit screen is built from the intent
        // it starts.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        edit = Robolectric.buildActivity(SchoolEditAlbumActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
    }

    @Test
    public void renamingSavesTheNameAndRetitlesTheAlbum() {
        EditText name = edit.findViewById(R.id.et_album_name);
        // The field is filled with the album's current name.
        assertEquals("校园风光", name.getText().toString());
        name.setText("校园一角");
        // The details screen replaces this object when it reloads, so a new reference proves that
        // the rename refreshed it.
        Object shown = details.detailsEntity;
        edit.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();

        // Both conditions are awaited together because the edit screen closing and the details
        // reload finish asynchronously, in either order.
        TestSupport.idleUntil(() -> edit.isFinishing() && details.detailsEntity != shown);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("校园一角", server.store.find("albums", "id", 1).get("title").getAsString());
        assertEquals("校园一角", ((TextView) details.findViewById(R.id.sub_title_bar_tv_title)).getText().toString());
    }

    @Test
    public void anEmptyNameIsRefusedBeforeAnyRequest() {
        ((EditText) edit.findViewById(R.id.et_album_name)).setText("");
        edit.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();

        assertEquals("相册名称不能为空", ShadowToast.getTextOfLatestToast());
        // The screen stays open and the stored title is unchanged, so no request was sent.
        assertFalse(edit.isFinishing());
        assertEquals("校园风光", server.store.find("albums", "id", 1).get("title").getAsString());
    }

    @Test
    public void deletingAfterConfirmationRemovesTheAlbumAndItsPhotos() {
        edit.findViewById(R.id.rl_delete_photo_album).performClick();
        // The first button of the confirmation dialog confirms the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_first).performClick();

        TestSupport.idleUntil(edit::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(server.store.find("albums", "id", 1));
        assertTrue(server.store.where("photos", "aid", 1).isEmpty());
        // The details screen closes as well, since the album it showed is gone.
        assertTrue(details.isFinishing());
    }
}
