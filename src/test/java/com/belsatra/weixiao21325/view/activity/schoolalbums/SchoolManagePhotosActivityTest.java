/*
 * Tests photo management for album 1, which the administrator opens from the details screen's
 * menu. The delete and move buttons get click listeners only once photos are selected, so the
 * tests wait for a listener before clicking. Deleting after confirmation removes the photo and
 * reloads both the manage screen and the details screen behind it. Moving passes the selected ids
 * to an album chooser that leaves out the current album; the manage screen reloads once the
 * chooser's result is handed back.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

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
public class SchoolManagePhotosActivityTest {
    private SchoolServer server;
    private SchoolAlbumDetailsActivity details;
    private SchoolManagePhotosActivity manage;
    /**
     * The manage list is wrapped like the details list, so rows are read through
     * SchoolAlbumDetailsActivityTest.rows.
     */
    private ListView list;

    /** The administrator opens album 1 (photos 1 and 2, one day) and picks "管理照片". */
    @Before
    public void setUp() {
        server = TestSupport.startServer();
        server.store.find("users", "uid", 101).addProperty("usertype", 9);
        TestSupport.signIn("teacher");
        details = SchoolAlbumDetailsActivityTest.open(1);
        details.findViewById(R.id.sub_title_bar_ll_right).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        manage = Robolectric.buildActivity(SchoolManagePhotosActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        TestSupport.idleUntil(() -> manage.loadingLayout.getVisibility() == View.GONE);
        list = manage.findViewById(R.id.lv_list);
    }

    private View row(int position) {
        return SchoolAlbumDetailsActivityTest.rows(list).getView(position, null, list);
    }

    @Test
    public void deletesTheSelectedPhotoAfterConfirmation() {
        assertFalse("nothing selected: delete is off", manage.findViewById(R.id.btn_delete).hasOnClickListeners());

        // Selects the first photo of the first row, photo 2; photo 1 is the one expected to
        // remain.
        row(0).findViewById(R.id.rl_one_img).performClick();
        // The listener is attached after the selection is processed, so the test waits rather than
        // clicking at once.
        TestSupport.idleUntil(() -> manage.findViewById(R.id.btn_delete).hasOnClickListeners());
        manage.findViewById(R.id.btn_delete).performClick();
        // A new reference after the delete shows that the details screen reloaded too.
        Object shown = details.detailsEntity;
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_first).performClick();

        TestSupport.idleUntil(() -> "已删除1张照片".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.store.find("photos", "id", 2));
        // One photo is left in the day, and it is photo 1.
        TestSupport.idleUntil(() -> manage.detailsEntity.data.list.get(0).list.size() == 1 && details.detailsEntity != shown);
        assertEquals(1, manage.detailsEntity.data.list.get(0).list.get(0).id);
    }

    @Test
    public void movesTheDaysPhotosIntoTheChosenAlbum() {
        // Selects every photo of the day, both photos of the album.
        row(0).findViewById(R.id.iv_all_photos).performClick();
        TestSupport.idleUntil(() -> manage.findViewById(R.id.btn_move).hasOnClickListeners());
        manage.findViewById(R.id.btn_move).performClick();
        Intent choose = shadowOf(manage).getNextStartedActivityForResult().intent;
        // The ids are joined with commas in the order the screen shows them, photo 2 before photo
        // 1.
        assertEquals("2,1", choose.getStringExtra("pids"));
        ChooseSchoolAlbumsManageActivity chooser = Robolectric.buildActivity(ChooseSchoolAlbumsManageActivity.class, choose).setup().get();
        TestSupport.idleUntil(() -> chooser.loadingLayout.getVisibility() == View.GONE);

        ListView albums = chooser.findViewById(R.id.lv_choose);
        Object shown = details.detailsEntity;
        // With album 1 left out, one school album remains.
        assertEquals("the album the photos are in is left out", 1, chooser.adapter.getCount());
        assertEquals("春季运动会", chooser.albumList.list.get(0).title);
        // Position 1 picks that one album: the list view's positions run one ahead of the
        // chooser's adapter.
        albums.performItemClick(null, 1, albums.getAdapter().getItemId(1));
        TestSupport.idleUntil(chooser::isFinishing);
        assertEquals("已移动2张照片", ShadowToast.getTextOfLatestToast());
        // Album 2 had one photo, so 1 + 2 moved = 3.
        assertEquals(3, server.store.where("photos", "aid", 2).size());

        // The result carries no data; RESULT_OK alone makes the manage screen reload.
        shadowOf(manage).receiveResult(choose, Activity.RESULT_OK, null);
        // Album 1 is now empty, so the reloaded manage screen shows no day groups.
        TestSupport.idleUntil(() -> manage.detailsEntity.data.list.isEmpty() && details.detailsEntity != shown);
    }
}
