/*
 * These Robolectric tests check the class detail editor against a local test server. Each test
 * starts the server and signs in as "teacher". open() then starts EditClassDetailActivity for
 * class 11 and waits for its detail rows to load. tapRow() clicks a row and returns the
 * EditClassIntroActivity launch, and the tests press that editor's right title-bar button and read
 * the server store. A rename only shows on the detail screen after its result is passed back. A
 * name made only of spaces must leave the editor open and the stored name unchanged.
 */
package com.belsatra.weixiao21325.view.activity.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.server.SchoolServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditClassDetailActivityTest {

    @Test
    public void theMasterRenamesTheClassAndSeesTheNewName() {
        SchoolServer server = TestSupport.startServer();
        TestSupport.signIn("teacher");
        EditClassDetailActivity detail = open();
        assertEquals("一年级(1)班", detail.detailList.get(EditClassDetailActivity.ITEM_TAGNAME).value);

        // The start-for-result record serves twice: its intent builds the editor, and the same
        // intent later names the request in receiveResult.
        ShadowActivity.IntentForResult editor = tapRow(detail, EditClassDetailActivity.ITEM_TAGNAME);
        EditClassIntroActivity rename = Robolectric.buildActivity(EditClassIntroActivity.class, editor.intent).setup().get();
        ((EditText) rename.findViewById(R.id.class_intro)).setText("一年级(1)班向日葵中队");
        rename.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();

        // Saving is asynchronous, so the main looper is run until the editor finishes; only then
        // is the server row read.
        TestSupport.idleUntil(rename::isFinishing);
        assertEquals("一年级(1)班向日葵中队", server.store.find("classes", "cid", 11).get("name").getAsString());
        // Robolectric does not route the editor's result back by itself. Passing the editor's
        // result intent to the detail activity under the original request is what makes it update
        // its row.
        shadowOf(detail).receiveResult(editor.intent, Activity.RESULT_OK, shadowOf(rename).getResultIntent());
        // The detail row changes after the result is handled, so it is awaited rather than
        // asserted at once.
        TestSupport.idleUntil(() -> "一年级(1)班向日葵中队".equals(detail.detailList.get(EditClassDetailActivity.ITEM_TAGNAME).value));
    }

    @Test
    public void theMasterRewritesTheClassIntro() {
        SchoolServer server = TestSupport.startServer();
        TestSupport.signIn("teacher");
        EditClassDetailActivity detail = open();

        ((ListView) detail.findViewById(R.id.lv_edit)).performItemClick(null, EditClassDetailActivity.ITEM_NOTE, 0);
        Intent editor = shadowOf(detail).getNextStartedActivity();
        EditClassIntroActivity intro = Robolectric.buildActivity(EditClassIntroActivity.class, editor).setup().get();
        EditText text = intro.findViewById(R.id.class_intro);
        // The editor comes prefilled with the stored intro, which shows the detail screen passed
        // the current value along.
        assertEquals("团结友爱，快乐成长。", text.getText().toString());
        text.setText("团结友爱，勤学好问。");
        intro.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();

        TestSupport.idleUntil(intro::isFinishing);
        // The intro is stored in class_settings, keyed by cid, apart from the classes row that
        // holds the name.
        assertEquals("团结友爱，勤学好问。", server.store.find("class_settings", "cid", 11).get("note").getAsString());
    }

    @Test
    public void anEmptyClassNameIsRefused() {
        SchoolServer server = TestSupport.startServer();
        TestSupport.signIn("teacher");
        EditClassDetailActivity detail = open();
        ShadowActivity.IntentForResult editor = tapRow(detail, EditClassDetailActivity.ITEM_TAGNAME);
        EditClassIntroActivity rename = Robolectric.buildActivity(EditClassIntroActivity.class, editor.intent).setup().get();

        ((EditText) rename.findViewById(R.id.class_intro)).setText("   ");
        rename.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();

        // The refusal happens at once: the toast, the still-open editor and the unchanged server
        // name are all checked without idling.
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(rename.isFinishing());
        assertEquals("一年级(1)班", server.store.find("classes", "cid", 11).get("name").getAsString());
    }

    private static EditClassDetailActivity open() {
        // cid is put as a long (11L); getLongExtra would not read an int extra stored under the
        // same key.
        Intent intent = new Intent().putExtra("cid", 11L).putExtra("className", "一年级(1)班");
        EditClassDetailActivity detail = Robolectric.buildActivity(EditClassDetailActivity.class, intent).setup().get();
        TestSupport.idleUntil(() -> detail.detailList != null);
        return detail;
    }

    private static ShadowActivity.IntentForResult tapRow(EditClassDetailActivity detail, int row) {
        ((ListView) detail.findViewById(R.id.lv_edit)).performItemClick(null, row, row);
        return shadowOf(detail).getNextStartedActivityForResult();
    }
}
