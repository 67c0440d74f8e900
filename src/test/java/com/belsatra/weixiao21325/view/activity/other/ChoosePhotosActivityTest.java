/*
 * Tests the picture-picking chain from the school album's add-photos form. The nested Gallery
 * provider is registered under MediaStore's authority and answers each query with one row per file
 * the test wrote, all in one folder. openFolders opens the form, taps its first cell, picks the
 * dialog's second item, and builds the folder screen from the intent the form started for a
 * result. openFolder checks the single folder row and opens the photo grid. Results are handed
 * back by hand with receiveResult, from grid to folder screen to form.
 */
package com.belsatra.weixiao21325.view.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.view.activity.schoolalbums.SchoolAddPhotosActivity;
import com.belsatra.weixiao21325.view.customview.ChoosePhotosView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ChoosePhotosActivityTest {
    /** The device's picture store: the pictures a test wrote, in one folder "Camera". */
    public static class Gallery extends ContentProvider {
        /**
         * Static so the provider instance that Robolectric creates sees the files each test sets
         * up.
         */
        static File[] pictures = new File[0];

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Columns follow the caller's projection, but each row always has five values in a
            // fixed order. A projection of another length would make addRow throw.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < pictures.length; i++) {
                // Ids start at 1, every path lies in the same folder, and the long column drops by
                // one per later picture.
                cursor.addRow(new Object[]{i + 1, pictures[i].getPath(), "Camera", 1772413200000L - i, 0});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private SchoolAddPhotosActivity form;
    private Intent picker;

    /** The add-photos form's first cell, "从相册中选择", with the given pictures on the device. */
    private ImageFolderActivity openFolders(int pictures) throws IOException {
        TestSupport.startServer();
        TestSupport.signIn("teacher");
        Gallery.pictures = new File[pictures];
        for (int i = 0; i < pictures; i++) {
            // Files go in the app's cache directory as IMG_0.png, IMG_1.png, and so on.
            Gallery.pictures[i] = new File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(Gallery.pictures[i])) {
                // A few bytes are written so each file exists and is not empty.
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            }
        }
        // Registering under MediaStore.AUTHORITY makes the screens' media queries reach Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        form = Robolectric.buildActivity(SchoolAddPhotosActivity.class, new Intent().putExtra("cid", 0L)).setup().get();
        ViewGroup grid = form.findViewById(R.id.ll_choose_photos_parent);
        ((ViewGroup) grid.getChildAt(0)).getChildAt(0).performClick();
        // Item 1 is the dialog's second choice, the one named in the method's comment.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Kept so the form's result can later be delivered against the intent it started.
        picker = shadowOf(form).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ImageFolderActivity.class, picker).setup().get();
    }

    private ChoosePhotosActivity openFolder(ImageFolderActivity folders) {
        ListView list = folders.findViewById(R.id.lv_folders);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Camera", ((TextView) row.findViewById(R.id.tv_folder_name)).getText().toString());
        // The count reads as the number of written pictures followed by "张"; for example, 3 gives
        // "3张".
        assertEquals(Gallery.pictures.length + "张", ((TextView) row.findViewById(R.id.tv_folder_count)).getText().toString());
        list.performItemClick(row, 0, 0);
        return Robolectric.buildActivity(ChoosePhotosActivity.class, shadowOf(folders).getNextStartedActivity()).setup().get();
    }

    private static void check(ChoosePhotosActivity photos, int position) {
        GridView grid = photos.findViewById(R.id.showallphoto_myGrid);
        // Clicks the check box in a freshly built cell for that position.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.tb_check).performClick();
    }

    @Test
    public void checkedPicturesOfAFolderGoBackIntoTheFormsGrid() throws IOException {
        ImageFolderActivity folders = openFolders(3);
        ChoosePhotosActivity photos = openFolder(folders);
        check(photos, 0);
        check(photos, 2);
        TextView done = photos.findViewById(R.id.sub_title_bar_btn_right);
        // The done button counts the checked pictures, here 2.
        assertEquals("完成(2)", done.getText().toString());
        photos.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();

        // The folder screen gets the grid's result against the request it started, and then
        // finishes, passing the result on.
        shadowOf(folders).receiveResult(shadowOf(folders).getNextStartedActivityForResult().intent,
                shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
        assertTrue(folders.isFinishing());
        shadowOf(form).receiveResult(picker, shadowOf(folders).getResultCode(), shadowOf(folders).getResultIntent());
        ChoosePhotosView chosen = form.findViewById(R.id.ll_choose_photos);
        assertEquals(2, chosen.getPhotoCount());
        // The second chosen path is picture 2, so checked pictures keep their grid order.
        assertEquals(Gallery.pictures[2].getPath(), chosen.getPhotoPaths()[1]);
        LinearLayout firstRow = (LinearLayout) ((ViewGroup) form.findViewById(R.id.ll_choose_photos_parent)).getChildAt(0);
        assertEquals("cells sit side by side", LinearLayout.HORIZONTAL, firstRow.getOrientation());
        // With two pictures chosen, the form's first row holds four cells in a horizontal row.
        assertEquals(4, firstRow.getChildCount());
    }

    @Test
    public void noMoreThanNinePicturesCanBeChecked() throws IOException {
        ChoosePhotosActivity photos = openFolder(openFolders(10));
        // Checking all ten is attempted; the tenth is refused with a toast, leaving nine selected.
        for (int i = 0; i < 10; i++) {
            check(photos, i);
        }

        assertEquals("最多只能选择9张图片", ShadowToast.getTextOfLatestToast());
        assertEquals(9, photos.selectedPhotos.size());
    }
}
