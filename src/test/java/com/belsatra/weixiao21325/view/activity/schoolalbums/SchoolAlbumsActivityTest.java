/*
 * Tests the school album list the administrator sees: one row of school albums followed by one row
 * of classes, each row holding two tiles. The administrator creates a school album through the add
 * popup's second entry, after which the list reloads from the server. An empty name leaves the
 * dialog open and stores nothing. open is static so the other tests reach the list the same way.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SchoolAlbumsActivityTest {
    private SchoolServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        // the school's administrator
        server.store.find("users", "uid", 101).addProperty("usertype", 9);
        TestSupport.signIn("teacher");
    }

    /** Opens the album list the way the school page's album slot does. */
    static SchoolAlbumsActivity open() {
        // The list is built with an empty intent; it needs no extras.
        SchoolAlbumsActivity activity = Robolectric.buildActivity(SchoolAlbumsActivity.class, new Intent()).setup().get();
        TestSupport.idleUntil(() -> activity.loadingLayout.getVisibility() == View.GONE);
        return activity;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheSchoolAlbumsThenTheClasses() {
        ListView list = open().findViewById(R.id.lv_list);

        // Two school albums fill the first row and two classes fill the second.
        assertEquals(2, list.getAdapter().getCount());
        View school = list.getAdapter().getView(0, null, list);
        assertEquals("春季运动会", text(school, R.id.tv_first_title));
        assertEquals("校园风光", text(school, R.id.tv_second_title));
        // The second school album shows its two sample photos.
        assertEquals("2", text(school, R.id.tv_second_count));
        View classes = list.getAdapter().getView(1, null, list);
        // The label is shown on the row that starts the classes.
        assertEquals(View.VISIBLE, classes.findViewById(R.id.tv_class_albums).getVisibility());
        assertEquals("一年级(1)班", text(classes, R.id.tv_first_title));
        assertEquals("二年级(2)班", text(classes, R.id.tv_second_title));
    }

    @Test
    public void theAdministratorCreatesASchoolAlbumAndTheListReloads() {
        SchoolAlbumsActivity activity = open();
        activity.findViewById(R.id.sub_title_bar_ll_right).performClick();
        ViewGroup menu = activity.addPopup.getContentView().findViewById(R.id.ll_popup);
        // The second child of the popup menu creates an album; the first is the add-photos entry
        // used by the add-photos tests.
        menu.getChildAt(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_multi_msg)).setText("毕业典礼");
        dialog.findViewById(R.id.btn_second).performClick();

        ListView list = activity.findViewById(R.id.lv_list);
        // With a third school album the school albums take two rows, so the list grows to 2 + 1 =
        // 3 rows once it reloads.
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("毕业典礼", text(list.getAdapter().getView(0, null, list), R.id.tv_first_title));
        // A cid of 0 stores the album as a school album rather than a class album.
        assertEquals(0, server.store.find("albums", "title", "毕业典礼").get("cid").getAsLong());
    }

    @Test
    public void anEmptyAlbumNameKeepsTheDialogOpenAndCreatesNothing() {
        SchoolAlbumsActivity activity = open();
        // The dialog is opened directly, skipping the popup.
        activity.showCreateDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_second).performClick();

        assertTrue(dialog.isShowing());
        // 4 is the sample album count, so nothing was created.
        assertEquals(4, server.store.rows("albums").size());
    }
}
