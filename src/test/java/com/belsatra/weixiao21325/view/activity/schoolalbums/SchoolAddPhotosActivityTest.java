/*
 * Exercises the add-photos form that the school administrator opens from the album list's add
 * menu. Pictures enter through a simulated gallery result written by pickPictures, and an album
 * enters through the album picker's result. Publishing uploads the files to the server, after
 * which the album list behind the form reloads and the form closes once its success dialog has
 * shown. The second test checks the order of the publish checks: with no pictures the form shows a
 * toast, and with pictures but no album it shows a dialog; in both cases nothing is stored.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.controller.utils.album.AlbumPhoto;
import com.belsatra.weixiao21325.server.SchoolServer;
import com.belsatra.weixiao21325.view.activity.other.ImageFolderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SchoolAddPhotosActivityTest {
    /** A 1x1 PNG. */
    static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", Base64.DEFAULT);

    private SchoolServer server;
    /**
     * Kept so the upload test can watch the list behind the form reload after publishing.
     */
    private SchoolAlbumsActivity albums;
    private SchoolAddPhotosActivity add;

    /** The administrator picks "添加照片" from the school album list's add menu. */
    @Before
    public void setUp() {
        server = TestSupport.startServer();
        server.store.find("users", "uid", 101).addProperty("usertype", 9);
        TestSupport.signIn("teacher");
        albums = SchoolAlbumsActivityTest.open();
        // The right title-bar button shows addPopup; the first child of its menu is the add-photos
        // entry, and the form is built from the intent that entry starts.
        albums.findViewById(R.id.sub_title_bar_ll_right).performClick();
        ((ViewGroup) albums.addPopup.getContentView().findViewById(R.id.ll_popup)).getChildAt(0).performClick();
        add = Robolectric.buildActivity(SchoolAddPhotosActivity.class, shadowOf(albums).getNextStartedActivity()).setup().get();
    }

    /** Writes pictures into the cache and hands them back as the gallery picker does. */
    static void pickPictures(Activity host, int count) throws IOException {
        // While no pictures are picked, the first child of the grid's first cell is the add
        // button.
        ViewGroup grid = host.findViewById(R.id.ll_choose_photos_parent);
        ((ViewGroup) grid.getChildAt(0)).getChildAt(0).performClick();
        // Item 1 of the source dialog starts the gallery picker, which the next assertion confirms
        // by class name.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent picker = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(ImageFolderActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<AlbumPhoto> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Each file is named by its index in the app's cache directory, so a call with count
            // pictures writes count distinct files that the form can read by path.
            File file = new File(host.getCacheDir(), "picture" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(PNG);
            }
            list.add(new AlbumPhoto(String.valueOf(i), file.getPath(), new Date(), 0));
        }
        // The result carries the pictures under the "list" extra, in the shape the gallery picker
        // returns.
        shadowOf(host).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("list", list));
    }

    @Test
    public void uploadsThePickedPicturesIntoTheChosenAlbum() throws IOException {
        pickPictures(add, 2);
        add.findViewById(R.id.ll_photos).performClick();
        Intent choose = shadowOf(add).getNextStartedActivityForResult().intent;
        ChooseSchoolAlbumsActivity chooser = Robolectric.buildActivity(ChooseSchoolAlbumsActivity.class, choose).setup().get();
        TestSupport.idleUntil(() -> chooser.loadingLayout.getVisibility() == View.GONE);
        ListView list = chooser.findViewById(R.id.lv_choose);
        // Position 2 selects the album whose title is asserted below, album 1, whose rows are
        // counted after the upload.
        list.performItemClick(null, 2, list.getAdapter().getItemId(2));
        // Choosing an album needs no request, so the picker has already finished when the click
        // returns.
        assertTrue(chooser.isFinishing());
        shadowOf(add).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals("校园风光", ((TextView) add.findViewById(R.id.tv_photos)).getText().toString());

        // The list replaces this object when it reloads, so a change of reference shows that
        // publishing refreshed the list.
        Object shown = albums.albumsEntity;
        add.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();
        TestSupport.idleUntil(() -> albums.albumsEntity != shown);
        // Album 1 holds two sample photos, so 2 + 2 uploaded = 4 rows.
        assertEquals(4, server.store.where("photos", "aid", 1).size());
        String url = server.store.where("photos", "aid", 1).get(3).get("pic").getAsString();
        // The file is fetched back from the server's URL, so the check covers the bytes the form
        // actually sent.
        assertArrayEquals(PNG, new URL(url).openStream().readAllBytes());
        TestSupport.idleUntil(() -> "上传成功".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok)).getText().toString()));
        // The form closes after a delay once the success dialog shows, so the main looper's clock
        // is run 2 seconds forward before checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(add.isFinishing());
    }

    @Test
    public void publishingNeedsPicturesAndThenAnAlbum() throws IOException {
        add.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();
        assertEquals("请添加图片", ShadowToast.getTextOfLatestToast());

        pickPictures(add, 1);
        add.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
        assertEquals("您还未选择要上传到的相册", message.getText().toString());
        // 6 is the sample photo count, unchanged because neither click sent anything.
        assertEquals(6, server.store.rows("photos").size());
    }
}
