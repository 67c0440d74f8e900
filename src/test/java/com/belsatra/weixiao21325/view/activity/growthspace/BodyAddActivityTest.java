/*
 * Exercises the body record form for a parent in three ways: a new form opened with cid and number
 * extras, a form opened for editing from a record's detail screen, and a form refused for an empty
 * height. Results are read back from the body_records table of the server that setUp starts. The
 * form is expected to finish only after a successful save. The edit test builds the detail
 * activity first and feeds its next started intent into a new form, so the form gets exactly the
 * extras the detail screen sends.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.server.SchoolServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class BodyAddActivityTest {
    private SchoolServer server;

    @Before
    public void setUp() {
        // Each test gets a fresh server and a parent session before any activity is built.
        server = TestSupport.startServer();
        TestSupport.signIn("parent");
    }

    /** The form as the body record screen's edit icon opens it. */
    private BodyAddActivity openNew() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BodyAddActivity.class);
        // cid 11 and number 301 recur across these tests; 301 is later checked back as
        // student_number_id.
        intent.putExtra("cid", 11L);
        intent.putExtra("number", 301L);
        return Robolectric.buildActivity(BodyAddActivity.class, intent).setup().get();
    }

    /**
     * All four fields are always set, so a field given "" is sent empty rather than left at its
     * default.
     */
    private static void fill(BodyAddActivity form, String height, String weight, String left, String right) {
        ((EditText) form.findViewById(R.id.et_height)).setText(height);
        ((EditText) form.findViewById(R.id.et_weight)).setText(weight);
        ((EditText) form.findViewById(R.id.et_left_eye)).setText(left);
        ((EditText) form.findViewById(R.id.et_right_eye)).setText(right);
    }

    @Test
    public void aNewRecordIsSavedAndTheFormCloses() {
        BodyAddActivity form = openNew();
        // The right eye is left blank to show it is stored as "" rather than refused.
        fill(form, "125", "24.5", "5.1", "");
        form.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();

        // The table is expected to grow from 2 to 3 rows, so index 2 is then the new record.
        TestSupport.idleUntil(() -> server.store.rows("body_records").size() == 3);
        JsonObject added = server.store.rows("body_records").get(2);
        assertEquals("125", added.get("height").getAsString());
        assertEquals("24.5", added.get("weight").getAsString());
        assertEquals("", added.get("right").getAsString());
        assertEquals(301, added.get("student_number_id").getAsLong());
        // Closing is checked last with idleUntilDelayed, after the saved row has been verified.
        TestSupport.idleUntilDelayed(form::isFinishing);
    }

    @Test
    public void aRecordOpenedFromItsDetailIsEdited() {
        Intent detailIntent = new Intent(RuntimeEnvironment.getApplication(), BodyDetailActivity.class);
        detailIntent.putExtra("pid", 2L);
        detailIntent.putExtra("number", 301L);
        BodyDetailActivity detail = Robolectric.buildActivity(BodyDetailActivity.class, detailIntent).setup().get();
        // The detail must finish loading before its edit button is clicked, because the form is
        // built from the intent that click starts.
        TestSupport.idleUntil(() -> detail.detail != null);
        detail.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();
        // getNextStartedActivity only returns the recorded intent and does not start it, so the
        // form is built by hand from that intent.
        BodyAddActivity form = Robolectric.buildActivity(BodyAddActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();

        // The form arrives prefilled with the stored height of record 2.
        assertEquals("121.0", ((EditText) form.findViewById(R.id.et_height)).getText().toString());
        ((EditText) form.findViewById(R.id.et_weight)).setText("23.0");
        form.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();

        TestSupport.idleUntil(form::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject record = server.store.find("body_records", "id", 2);
        assertEquals("23.0", record.get("weight").getAsString());
        // Only the weight was changed. The height still being 121.0 shows that row id 2 was
        // updated in place, not re-created.
        assertEquals("121.0", record.get("height").getAsString());
    }

    @Test
    public void anEmptyHeightIsRefusedAndLeavingAChangedFormAsksFirst() {
        BodyAddActivity form = openNew();
        fill(form, "", "24.5", "", "");
        form.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();

        // Waits for the refusal toast. A row count still at 2 shows that nothing was saved.
        TestSupport.idleUntil(() -> "请输入身高".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, server.store.rows("body_records").size());
        assertFalse(form.isFinishing());

        // The fields were changed, so back does not finish the form; it shows a confirm dialog,
        // whose text is read through TotalScoreDetailActivityTest's helper.
        form.onBackPressed();
        assertFalse(form.isFinishing());
        assertEquals("放弃本次编辑？", TotalScoreDetailActivityTest.dialogText());
    }
}
