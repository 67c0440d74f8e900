/*
 * These tests check JoinClassListActivity in two uses. With no extras, it lists requests to join
 * the teacher's class. open() waits for the applications and checks that the first request belongs
 * to the expected applicant. review() taps that request and presses one button of the review
 * dialog. Approving writes class 11 and its name into user 202, while refusing leaves cid 0 and
 * stores result 2 on apply row 1. With a cid and a type extra, the same activity lists classes
 * instead, and tapping one moves the signed-in parent's session to class 12.
 */
package com.belsatra.weixiao21325.view.activity.classes;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.model.jentity.ClassMessageEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.server.SchoolServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JoinClassListActivityTest {

    @Test
    public void theClassMasterLetsAnApplicantJoin() {
        SchoolServer server = TestSupport.startServer();
        TestSupport.signIn("teacher");
        JoinClassListActivity join = open();

        review(join, R.id.btn_first);

        // The processed flag turns to 1 only after the server answers, so the toast is read after
        // that wait.
        TestSupport.idleUntil(() -> ((ClassMessageEntity) join.adapter.getItem(0)).getProcessed() == 1);
        assertEquals("已通过", ShadowToast.getTextOfLatestToast());
        JsonObject applicant = server.store.find("users", "uid", 202);
        assertEquals(11, applicant.get("cid").getAsLong());
        assertEquals("一年级(1)班", applicant.get("classname").getAsString());
    }

    @Test
    public void aTurnedDownApplicantStaysOutside() {
        SchoolServer server = TestSupport.startServer();
        TestSupport.signIn("teacher");
        JoinClassListActivity join = open();

        review(join, R.id.btn_second);

        TestSupport.idleUntil(() -> ((ClassMessageEntity) join.adapter.getItem(0)).getProcessed() == 1);
        assertEquals("已拒绝", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.store.find("users", "uid", 202).get("cid").getAsLong());
        // A refusal is recorded on the apply row itself, not only on the user.
        assertEquals(2, server.store.find("class_applies", "id", 1).get("result").getAsInt());
    }

    @Test
    public void afterAFamilyTransferTheSessionHoldsTheNewClass() {
        TestSupport.startServer();
        TestSupport.signIn("parent");
        // 班级 → 更多 → 家庭转班 → 确定 (JoinDialogListener) lists the school's other classes.
        JoinClassListActivity transfer = Robolectric.buildActivity(JoinClassListActivity.class,
                new Intent().putExtra("cid", 11L).putExtra("type", 1002)).setup().get();
        TestSupport.idleUntil(() -> transfer.classes != null);

        // The first listed class is tapped; the session is expected to move to class 12.
        transfer.listView.performItemClick(null, 0, 0);

        // The session changes asynchronously, so the test waits for both the finish and the new
        // cid before reading the class name.
        TestSupport.idleUntil(() -> transfer.isFinishing() && UserSession.getInstance().getCid() == 12);
        assertEquals("二年级(2)班", UserSession.getInstance().getClassName());
    }

    private static JoinClassListActivity open() {
        // The intent is empty: the teacher's requests are loaded with no cid extra.
        JoinClassListActivity join = Robolectric.buildActivity(JoinClassListActivity.class, new Intent()).setup().get();
        TestSupport.idleUntil(() -> join.applications != null);
        assertEquals("张家长", ((ClassMessageEntity) join.adapter.getItem(0)).getRealname());
        return join;
    }

    /** Taps the request and answers the review dialog with one of its buttons. */
    private static void review(JoinClassListActivity join, int button) {
        // A real row view from getView is passed as the clicked view, so the click handler gets a
        // view rather than null.
        join.listView.performItemClick(join.adapter.getView(0, null, join.listView), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }
}
