/*
 * Tests the personal info list of a signed-in teacher. Row 8 picks a birth date, and row 0
 * replaces the avatar through an album pick and then a crop. Rows 1, 9 and 11 open the name,
 * native place and intro editors. Saved values are checked in the user row uid 101, the user
 * session and the activity's account. Results are fed back with receiveResult in the order the
 * activity starts its album and crop intents.
 */
package com.belsatra.weixiao21325.view.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.server.SchoolServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {
    private SchoolServer server;
    private PersonalInfoActivity info;

    /** Opened from the Me header with the title as a string resource id. */
    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn("teacher");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class);
        // The title extra is an int resource id here, not a string.
        intent.putExtra("title", R.string.personal_info);
        info = Robolectric.buildActivity(PersonalInfoActivity.class, intent).setup().get();
    }

    /**
     * Uses the position as the item id as well.
     */
    private void clickRow(int position) {
        ((ListView) info.findViewById(R.id.lv_contact_info)).performItemClick(null, position, position);
    }

    /**
     * Re-reads the row on every call, so each assertion sees the store's current state.
     */
    private JsonObject teacher() {
        return server.store.find("users", "uid", 101);
    }

    @Test
    public void aPickedBirthDateIsSavedToTheAccount() {
        clickRow(8);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based. Month 4 here is expected to be stored as birthmonth 5,
        // while the year and day are stored unchanged.
        picker.updateDate(1990, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The success toast marks the end of the save, so the store, session and account are read
        // after it appears.
        TestSupport.idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1990, teacher().get("birthyear").getAsInt());
        assertEquals(5, teacher().get("birthmonth").getAsInt());
        assertEquals(20, teacher().get("birthday").getAsInt());
        assertEquals(1990, UserSession.getInstance().getBirthYear());
        // The activity's own account copy is expected to carry the new month too.
        assertEquals(5, info.account.birthmonth);
    }

    @Test
    public void anAlbumPictureIsCroppedAndUploadedAsTheAvatar() throws Exception {
        clickRow(0);
        // Item 1 of the avatar dialog is expected to pick from the album, which starts an
        // ACTION_PICK intent.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent album = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // An OK result with a data URI is what leads the activity to start the crop intent read
        // next.
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/DCIM/me.jpg")));

        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(500, crop.getIntExtra("outputX", 0));
        // No crop app runs under the test, so the test writes a 50x50 PNG itself at the
        // EXTRA_OUTPUT path. It creates the parent directories first so the stream can open.
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        cropped.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result intent is empty. The activity is expected to find the cropped image at the
        // EXTRA_OUTPUT path it chose.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());

        TestSupport.idleUntil(() -> "头像已更新".equals(ShadowToast.getTextOfLatestToast()));
        String avatar = teacher().get("avatar").getAsString();
        // The stored avatar should contain "/files/" and equal the session's avatar, so both hold
        // the uploaded path.
        assertTrue(avatar, avatar.contains("/files/"));
        assertEquals(avatar, UserSession.getInstance().getAvatar());
    }

    @Test
    public void theRowsOpenTheEditorsOfNameNativePlaceAndIntro() {
        // getNextStartedActivity removes each recorded intent, so each read sees only the click
        // just before it.
        clickRow(1);
        Intent name = shadowOf(info).getNextStartedActivity();
        assertEquals(EditPersonalInfoTextActivity.class.getName(), name.getComponent().getClassName());
        assertEquals("王老师", name.getStringExtra("value"));
        clickRow(9);
        Intent place = shadowOf(info).getNextStartedActivity();
        assertEquals(EditPersonalInfoAddressActivity.class.getName(), place.getComponent().getClassName());
        // The default of 0 is returned when the "type" extra is missing.
        assertEquals(EditPersonalInfoAddressActivity.TYPE_BIRTH_PLACE, place.getIntExtra("type", 0));
        clickRow(11);
        assertEquals(EditPersonalIntroActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }
}
