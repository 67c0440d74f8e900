/*
 * Checks that an album created inside the album picker comes back as the chosen album of the
 * add-photos form that opened it. The form's click starts the picker for a result. The test builds
 * the picker from that recorded intent and waits for its list to load. It then creates an album
 * through the picker's name dialog and hands the picker's result intent back to the form by hand.
 * The assertions rest on the server's sample data, in which the picker shows two albums for this
 * form.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.server.SchoolServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChooseSchoolAlbumsActivityTest {

    @Test
    public void anAlbumCreatedInThePickerBecomesTheFormsAlbum() {
        SchoolServer server = TestSupport.startServer();
        TestSupport.signIn("teacher");
        // The form is opened directly with a cid extra of 0, not through the album list, so only
        // the picker flow is exercised.
        SchoolAddPhotosActivity form = Robolectric.buildActivity(SchoolAddPhotosActivity.class, new Intent().putExtra("cid", 0L)).setup().get();
        form.findViewById(R.id.ll_photos).performClick();
        Intent choose = shadowOf(form).getNextStartedActivityForResult().intent;
        ChooseSchoolAlbumsActivity chooser = Robolectric.buildActivity(ChooseSchoolAlbumsActivity.class, choose).setup().get();
        // Albums load asynchronously, so the adapter count means nothing until the loading layout
        // is hidden.
        TestSupport.idleUntil(() -> chooser.loadingLayout.getVisibility() == View.GONE);
        assertEquals(2, chooser.adapter.getCount());

        // The picker's right title-bar button opens the name dialog, which is then the latest
        // dialog shown.
        chooser.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_multi_msg)).setText("开学典礼");
        dialog.findViewById(R.id.btn_second).performClick();
        // The picker finishes only after the server answers the create request, so the test waits
        // on finishing rather than asserting straight away.
        TestSupport.idleUntil(chooser::isFinishing);

        // The store assigns the new id, so the test looks the album up by its title instead of
        // assuming a number.
        long created = server.store.find("albums", "title", "开学典礼").get("id").getAsLong();
        assertEquals(created, shadowOf(chooser).getResultIntent().getLongExtra("aid", 0));
        // Robolectric does not route results between separately built activities, so the picker's
        // result is delivered with the original request intent to match the form's request.
        shadowOf(form).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertEquals("开学典礼", ((TextView) form.findViewById(R.id.tv_photos)).getText().toString());
        assertTrue(form.findViewById(R.id.ll_photos).getVisibility() == View.VISIBLE);
    }
}
