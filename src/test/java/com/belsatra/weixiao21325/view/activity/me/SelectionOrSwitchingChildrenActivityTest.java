/*
 * Tests a parent, opened with type 1, unbinding the only listed child. The list should hold one
 * row. The test taps the title bar's right button and idles the looper, then taps the row's unbind
 * view and confirms with the dialog's btn_first. Once the screen finishes with RESULT_OK, student
 * 301 should have parent 0 and the session's student number id should be 0.
 */
package com.belsatra.weixiao21325.view.activity.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.server.SchoolServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SelectionOrSwitchingChildrenActivityTest {

    @Test
    public void theParentUnbindsTheirChild() {
        SchoolServer server = TestSupport.startServer();
        TestSupport.signIn("parent");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectionOrSwitchingChildrenActivity.class);
        intent.putExtra("type", 1);
        SelectionOrSwitchingChildrenActivity children = Robolectric.buildActivity(SelectionOrSwitchingChildrenActivity.class, intent).setup().get();
        ListView list = children.findViewById(R.id.lv_children);
        // setup() makes the activity visible, so getChildAt(0) returns a laid-out row view.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("李小明", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name_children)).getText().toString());

        children.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();
        // Idling runs anything the title bar click posted to the main looper before the unbind
        // view is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.tv_unbind).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_first).performClick();

        // The unbind has finished once the screen is finishing, so the store and session are read
        // after this wait.
        TestSupport.idleUntil(children::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(children).getResultCode());
        // The store reads back 0 for the parent field once the unbind is done.
        assertEquals(0, server.store.find("students", "student_number_id", 301).get("parent").getAsLong());
        assertEquals(0, UserSession.getInstance().getStudentNumberId());
    }
}
