/*
 * Tests a teacher's request to join a class and the class master's review of it. A new number
 * chooses the teacher role and applies to 一年级(1)班, class id 11 in the store; teacher2 resends for
 * the session's class when the screen is opened with reset from the Me side. The third test takes
 * the newcomer's checked value through refusal (2), a new request (0) and approval (1), switching
 * accounts with signInAgain and answering as the master through answerNewestRequest.
 */
package com.belsatra.weixiao21325.view.activity.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.model.jentity.ClassMessageEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.server.SchoolServer;
import com.belsatra.weixiao21325.view.activity.MainTabActivity;
import com.belsatra.weixiao21325.view.activity.classes.JoinClassListActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TeacherJoinActivityTest {

    @Test
    public void aNewTeacherAppliesToAClassAndItsMasterSeesTheRequest() {
        SchoolServer server = TestSupport.startServer();
        ChooseUserTypeActivity choose = Robolectric.buildActivity(ChooseUserTypeActivity.class,
                RegisterActivityTest.register("13912345678", "abc123")).setup().get();
        choose.findViewById(R.id.btn_teacher).performClick();
        TeacherJoinActivity join = Robolectric.buildActivity(TeacherJoinActivity.class, shadowOf(choose).getNextStartedActivity()).setup().get();
        int[] form = {R.id.et_name, R.id.et_class, R.id.et_course};

        // A blank name is refused before anything is sent; the course is optional, since the third
        // test leaves it empty and still succeeds.
        RegisterActivityTest.submit(join, form, "", "一年级(1)班", "英语");
        assertEquals("请填写姓名和班级", ShadowToast.getTextOfLatestToast());
        RegisterActivityTest.submit(join, form, "孙老师", "一年级(1)班", "英语");
        TestSupport.idleUntil(() -> shadowOf(join).peekNextStartedActivity() != null);

        assertEquals(MainTabActivity.class.getName(), shadowOf(join).getNextStartedActivity().getComponent().getClassName());
        List<JsonObject> applies = server.store.where("class_applies", "cid", 11);
        // The stored message joins the name, 老师 and the course, so 孙老师 with 英语 yields
        // 孙老师老师申请加入，任教英语.
        assertEquals("孙老师老师申请加入，任教英语", applies.get(applies.size() - 1).get("msg").getAsString());
    }

    @Test
    public void fromTheMeSideTheRequestIsSentAgainWithTheSessionsClass() {
        SchoolServer server = TestSupport.startServer();
        TestSupport.signIn("teacher2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherJoinActivity.class).putExtra("reset", true);
        TeacherJoinActivity join = Robolectric.buildActivity(TeacherJoinActivity.class, intent).setup().get();

        // With reset no field needs typing: pressing submit sends a request for teacher2's class
        // 12 under uid 102.
        join.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();
        TestSupport.idleUntil(() -> join.isFinishing());
        assertEquals(102, server.store.where("class_applies", "cid", 12).get(0).get("uid").getAsLong());
    }

    @Test
    public void theMastersAnswerSettlesTheNewTeachersStatusAndARequestFromMeMakesItPendingAgain() {
        SchoolServer server = TestSupport.startServer();
        ChooseUserTypeActivity choose = Robolectric.buildActivity(ChooseUserTypeActivity.class,
                RegisterActivityTest.register("13912345678", "123456")).setup().get();
        choose.findViewById(R.id.btn_teacher).performClick();
        TeacherJoinActivity join = Robolectric.buildActivity(TeacherJoinActivity.class, shadowOf(choose).getNextStartedActivity()).setup().get();
        RegisterActivityTest.submit(join, new int[]{R.id.et_name, R.id.et_class}, "孙老师", "一年级(1)班");
        TestSupport.idleUntil(() -> shadowOf(join).peekNextStartedActivity() != null);
        JsonObject newcomer = server.store.find("users", "username", "13912345678");

        // btn_second refuses; newcomer is the store row the server updates, so it is not looked up
        // again.
        answerNewestRequest(R.id.btn_second);
        assertEquals(2, newcomer.get("checked").getAsInt());

        signInAgain("13912345678");
        Intent fromMe = new Intent(RuntimeEnvironment.getApplication(), TeacherJoinActivity.class).putExtra("reset", true);
        TeacherJoinActivity again = Robolectric.buildActivity(TeacherJoinActivity.class, fromMe).setup().get();
        RegisterActivityTest.submit(again, new int[]{R.id.et_class}, "一年级(1)班");
        TestSupport.idleUntil(again::isFinishing);
        // A new request from the Me side sets checked back to 0, pending.
        assertEquals(0, newcomer.get("checked").getAsInt());

        answerNewestRequest(R.id.btn_first);
        signInAgain("13912345678");
        // The session is read after a fresh sign-in, so it holds the approved value 1.
        assertEquals(1, UserSession.getInstance().getChecked());
    }

    /** The class master (teacher) answers the newest request to join with a button of the review dialog. */
    private static void answerNewestRequest(int button) {
        signInAgain("teacher");
        JoinClassListActivity requests = Robolectric.buildActivity(JoinClassListActivity.class, new Intent()).setup().get();
        ListView list = requests.findViewById(R.id.lv_apply);
        // The request list loads from the server; the newest request is taken as the last adapter
        // row.
        TestSupport.idleUntil(() -> list.getAdapter().getCount() > 0);
        int newest = list.getAdapter().getCount() - 1;
        // The click gets a built row view for the newest position, and the review dialog it opens
        // holds the answer buttons.
        list.performItemClick(list.getAdapter().getView(newest, null, list), newest, 0);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        // Waiting until that row reads processed 1 makes sure the answer is stored before the next
        // step signs in as another account.
        TestSupport.idleUntil(() -> ((ClassMessageEntity) list.getItemAtPosition(newest)).getProcessed() == 1);
    }

    /** Logs out as Me → 设置 → 退出 does, then signs in with the account (past the screens opened so far). */
    private static void signInAgain(String account) {
        SessionUtils.reLogin();
        // Clearing the queue keeps later get or peek calls in the test from returning an older
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        TestSupport.signIn(account);
    }
}
