/*
 * Tests the text editor opened from the real-name row. A non-empty name is saved to the server and
 * the screen finishes with RESULT_OK. An empty name raises a toast, keeps the screen open and
 * leaves the stored name unchanged. setUp starts the server, signs in as the teacher and passes
 * title, value and hint extras, so each test begins with the seeded name already in the field.
 */
package com.belsatra.weixiao21325.view.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.server.SchoolServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditPersonalInfoTextActivityTest {
    private SchoolServer server;
    private EditPersonalInfoTextActivity edit;

    /** Opened from the personal info's name row. */
    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn("teacher");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPersonalInfoTextActivity.class);
        intent.putExtra("title", "真实姓名");
        intent.putExtra("value", "王老师");
        intent.putExtra("hint", "请输入真实姓名");
        edit = Robolectric.buildActivity(EditPersonalInfoTextActivity.class, intent).setup().get();
    }

    /**
     * Replaces the field text and taps the title bar's right button. It does not wait, so each
     * test waits for its own outcome.
     */
    private void save(String name) {
        ((EditText) edit.findViewById(R.id.et_content)).setText(name);
        edit.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();
    }

    @Test
    public void theNewNameIsSavedAndTheScreenClosesWithOk() {
        // The "value" extra is expected to prefill the field.
        assertEquals("王老师", ((EditText) edit.findViewById(R.id.et_content)).getText().toString());
        save("王芳");

        // The save has finished once the screen is finishing, so the result code and the store can
        // be read safely after this wait.
        TestSupport.idleUntil(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("王芳", server.store.find("users", "uid", 101).get("name").getAsString());
    }

    @Test
    public void anEmptyNameIsRefusedAndTheScreenStaysOpen() {
        save("");

        // The refusal shows up only as a toast, so the test waits for any toast to exist before
        // checking its text.
        TestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // The stored name still equals the value seeded in setUp, so the empty input changed
        // nothing on the server.
        assertEquals("王老师", server.store.find("users", "uid", 101).get("name").getAsString());
    }
}
