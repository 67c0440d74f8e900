/*
 * Tests the teacher picker a parent uses to ask for a teacher's comment. With the server's VIP
 * flag on, choosing a tag on the first teacher's row and pressing invite stores a new invite for
 * teacher 101, student 301 and tag 2. With the flag off, nothing is stored. Each test reads the
 * teacher_invites rows of the server store directly to see what the screen sent.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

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

@RunWith(RobolectricTestRunner.class)
public class SelectingTeacherActivityTest {
    /**
     * Kept from setUp so tests can set the VIP flag and inspect the stored rows.
     */
    private SchoolServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn("parent");
    }

    private SelectingTeacherActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectingTeacherActivity.class);
        SelectingTeacherActivity activity = Robolectric.buildActivity(SelectingTeacherActivity.class, intent).setup().get();
        // Returns only once the teacher data is set, so every test starts from a loaded list.
        TestSupport.idleUntil(() -> activity.teacherData != null);
        return activity;
    }

    /** The first teacher's row with its tag buttons; the first teacher comes preselected. */
    private static View firstRow(SelectingTeacherActivity activity) {
        ListView list = activity.findViewById(R.id.lv_list);
        // A fresh row is built from the adapter rather than taken from the screen, and a tag
        // clicked on it still reaches the invite, so selection is held outside the row view.
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void aVipParentInvitesTheClassTeacherToCommentOnAChosenItem() {
        server.store.vip = true;
        SelectingTeacherActivity activity = open();
        assertEquals("王老师", activity.teacherData.teacher.get(0).teacher_name);

        firstRow(activity).findViewById(R.id.tv_button_first).performClick();
        activity.findViewById(R.id.tv_invite).performClick();

        // The store already holds one invite row, so a second row means the request arrived; index
        // 1 is the new one.
        TestSupport.idleUntil(() -> server.store.rows("teacher_invites").size() == 2);
        JsonObject invite = server.store.rows("teacher_invites").get(1);
        assertEquals(101, invite.get("teacher").getAsLong());
        assertEquals(301, invite.get("student_number_id").getAsLong());
        assertEquals("[2]", invite.get("tags").toString());
    }

    @Test
    public void withoutVipNoInviteCanBeSent() {
        SelectingTeacherActivity activity = open();
        firstRow(activity).findViewById(R.id.tv_button_first).performClick();
        activity.findViewById(R.id.tv_invite).performClick();

        assertFalse(activity.canInvite);
        // Waiting for the loading layout to hide gives any pending request time to settle before
        // the rows are counted.
        TestSupport.idleUntil(() -> activity.loadingLayout.getVisibility() == View.GONE);
        // Still one row, the one present before the test, so the invite click stored nothing.
        assertEquals(1, server.store.rows("teacher_invites").size());
    }
}
