/*
 * Tests a teacher answering a join request. setUp reaches the detail screen through the message
 * list helpers, so the detail activity is built from the intent that the first list item started.
 * btn_left accepts: the screen should finish with RESULT_OK, and message mid 1 should get
 * proc_flag 1 and an accepted action_result. btn_right rejects: it opens a dialog where a reason
 * is typed, and btn_second submits it.
 */
package com.belsatra.weixiao21325.view.activity.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.server.SchoolServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SystemMessageDetailActivityTest {
    private SchoolServer server;
    private SystemMessageDetailActivity detail;

    /** The teacher opens the join request from the message list. */
    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn("teacher");
        SystemMessageActivity messages = SystemMessageActivityTest.openMessages();
        // The detail receives the entity extra exactly as the list click put it, not a hand-built
        // one.
        detail = Robolectric.buildActivity(SystemMessageDetailActivity.class,
                SystemMessageActivityTest.openFirst(messages)).setup().get();
    }

    /**
     * Re-reads the row on every call, so checks made after the wait see the update.
     */
    private JsonObject message() {
        // The first list item is expected to be this message, mid 1.
        return server.store.find("system_messages", "mid", 1);
    }

    @Test
    public void theRequestIsShownAndAcceptedWithItsFirstAction() {
        assertEquals("赵老师申请加入学校", ((TextView) detail.findViewById(R.id.tv_tip)).getText().toString());
        assertEquals("赵老师", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        // btn_left is expected to carry the accept label, so clicking it is the accept path.
        assertEquals("同意", ((TextView) detail.findViewById(R.id.btn_left)).getText().toString());
        detail.findViewById(R.id.btn_left).performClick();

        TestSupport.idleUntil(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals(1, message().get("proc_flag").getAsInt());
        assertEquals("已同意", message().get("action_result").getAsString());
    }

    @Test
    public void rejectingAsksForAReasonFirst() {
        detail.findViewById(R.id.btn_right).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.edit_multi_msg)).setText("证件不全");
        // btn_second submits the typed reason. The screen should finish once the rejection is
        // saved.
        reason.findViewById(R.id.btn_second).performClick();

        TestSupport.idleUntil(detail::isFinishing);
        // Only action_result is checked after rejecting. Neither the result code nor proc_flag is
        // asserted here.
        assertEquals("已拒绝", message().get("action_result").getAsString());
    }
}
