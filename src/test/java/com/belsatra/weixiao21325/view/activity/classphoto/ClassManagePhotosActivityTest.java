/*
 * Drives the teacher's photo-management screen end to end against the in-process test server. Each
 * test starts from an album that is already open, with its management screen launched from it and
 * loaded. It selects photos through adapter views, confirms the action, and then checks the toast,
 * the server's store and the album screen still open behind it. The tests notice that album screen
 * refreshing by watching its albumEntity reference change, not by counting rows.
 */
package com.belsatra.weixiao21325.view.activity.classphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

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
public class ClassManagePhotosActivityTest {
    /**
     * Kept so the tests can read the server's store after an action and check what really changed
     * there.
     */
    private SchoolServer server;
    /**
     * The album screen that launched the management screen; it stays alive so the tests can see it
     * reload after a delete or a move.
     */
    private ClassPhotoAlbumActivity album;
    private ClassManagePhotosActivity manage;
    private ListView list;

    /** A teacher opens album 3 of class 11 (photos 5 and 4, two days) and picks "管理照片". */
    @Before
    public void setUp() {
        server = TestSupport.startServer();
        album = ClassPhotoAlbumActivityTest.open("teacher", 3);
        // Menu entry 1 is the second item of the album's "more" popup; the intent it starts is the
        // one used to build the management screen.
        manage = Robolectric.buildActivity(ClassManagePhotosActivity.class, ClassPhotoAlbumActivityTest.menu(album, 1)).setup().get();
        // Waits for the first load; before it, photoAdapter and albumData may not hold the album's
        // photos yet.
        TestSupport.idleUntil(() -> manage.loadingLayout.getVisibility() == View.GONE);
        list = manage.findViewById(R.id.lv_list);
    }

    @Test
    public void deletesTheSelectedPhotoAfterConfirmation() {
        // The delete button gets a click listener only once something is selected, so
        // hasOnClickListeners serves as the "enabled" check.
        assertFalse("nothing selected: delete is off", manage.findViewById(R.id.btn_delete).hasOnClickListeners());
        // Row 0 is the newest day, which holds photo 5; tapping its single-image cell selects just
        // that photo.
        manage.photoAdapter.getView(0, null, list).findViewById(R.id.rl_one_img).performClick();
        TestSupport.idleUntil(() -> manage.findViewById(R.id.btn_delete).hasOnClickListeners());
        manage.findViewById(R.id.btn_delete).performClick();
        // Captures the current entity so the wait below can tell that the album screen has swapped
        // in a freshly loaded one.
        Object shown = album.albumEntity;
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_first).performClick();

        // Both conditions are needed: the management list drops from two days to one, and the
        // album screen behind it reloads; waiting on only one could run the asserts before the
        // other has finished.
        TestSupport.idleUntil(() -> manage.albumData.data.list.size() == 1 && album.albumEntity != shown);
        assertEquals("已删除1张照片", ShadowToast.getTextOfLatestToast());
        assertNull(server.store.find("photos", "id", 5));
        assertEquals(1, album.albumEntity.data.list.size());
    }

    @Test
    public void movesTheSelectedDayIntoAnAlbumCreatedOnTheWay() {
        // The day's select-all icon picks every photo of row 0, which is only photo 5, so the
        // chooser receives "5".
        manage.photoAdapter.getView(0, null, list).findViewById(R.id.iv_all_photos).performClick();
        TestSupport.idleUntil(() -> manage.findViewById(R.id.btn_move).hasOnClickListeners());
        manage.findViewById(R.id.btn_move).performClick();
        Intent choose = shadowOf(manage).getNextStartedActivityForResult().intent;
        assertEquals("5", choose.getStringExtra("pids"));
        ChooseAlbumsManageActivity chooser = Robolectric.buildActivity(ChooseAlbumsManageActivity.class, choose).setup().get();
        TestSupport.idleUntil(() -> chooser.loadingLayout.getVisibility() == View.GONE);
        // The chooser leaves out the album the photos are already in, so with a single class album
        // it starts empty.
        assertEquals("the class's only album is the one the photo is in", 0, chooser.adapter.getCount());

        // Adding an album from the chooser and saving it brings the chooser back with the new
        // album as its only entry.
        chooser.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();
        AddAlbumActivity add = Robolectric.buildActivity(AddAlbumActivity.class, shadowOf(chooser).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.et_album_name)).setText("春游二");
        add.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();
        TestSupport.idleUntil(() -> chooser.adapter.getCount() == 1);
        ListView albums = chooser.findViewById(R.id.lv_choose);
        Object shown = album.albumEntity;
        // The click goes through the ListView's own adapter at position 1, not through
        // chooser.adapter.
        albums.performItemClick(null, 1, albums.getAdapter().getItemId(1));

        TestSupport.idleUntil(() -> chooser.isFinishing() && album.albumEntity != shown);
        assertEquals("已移动1张照片", ShadowToast.getTextOfLatestToast());
        long created = server.store.find("albums", "title", "春游二").get("id").getAsLong();
        assertEquals(created, server.store.find("photos", "id", 5).get("aid").getAsLong());
        // Robolectric does not route the chooser's result back, so it is delivered by hand; with
        // RESULT_OK the management screen reloads down to one day.
        shadowOf(manage).receiveResult(choose, Activity.RESULT_OK, null);
        TestSupport.idleUntil(() -> manage.albumData.data.list.size() == 1);
    }
}
