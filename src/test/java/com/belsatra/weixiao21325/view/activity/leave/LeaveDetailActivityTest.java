/*
 * Tests LeaveDetailActivity on seeded request 1, viewed by its auditor (teacher), its applicant
 * (teacher2) and a parent with no part in it. Each action, whether agree, refuse, transfer or
 * revoke, is checked both in the status or audit the server stores and in the screen reloading
 * without the controls that no longer apply. open waits for the loading layout to turn GONE, so
 * every assert reads loaded data.
 */
package com.belsatra.weixiao21325.view.activity.leave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.model.jentity.ContactsPersonEntity;
import com.belsatra.weixiao21325.server.SchoolServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test waits until the screen has reloaded: a request still in flight when a test ends would
 * hold back the next one of the same path.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaveDetailActivityTest {
    /**
     * Kept from setUp so status and request rows can be read after an action.
     */
    private SchoolServer server;

    @Before
    public void setUp() {
        // Each test signs in itself, since the role decides what the detail shows.
        server = TestSupport.startServer();
    }

    /** Opens request lid as the approval inbox's item click does and waits for it to load. */
    private static LeaveDetailActivity open(long lid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaveDetailActivity.class);
        intent.putExtra("lid", lid);
        LeaveDetailActivity detail = Robolectric.buildActivity(LeaveDetailActivity.class, intent).setup().get();
        TestSupport.idleUntil(() -> detail.loadingLayout.getVisibility() == View.GONE);
        return detail;
    }

    private static String text(LeaveDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /**
     * Reads a request's stored status id; the tests expect 1 after agreeing, 2 after refusing and
     * 3 after revoking.
     */
    private long status(long lid) {
        return server.store.find("leaves", "lid", lid).getAsJsonObject("status").get("id").getAsLong();
    }

    @Test
    public void theAuditorSeesTheRequestItsPeopleToInformAndItsProcess() {
        TestSupport.signIn("teacher");
        LeaveDetailActivity detail = open(1);

        assertEquals("请假审批", text(detail, R.id.sub_title_bar_tv_title));
        assertEquals("赵老师-事假", text(detail, R.id.tv_title));
        assertEquals("共计1天", text(detail, R.id.tv_leave_time));
        assertEquals("家中有事", text(detail, R.id.tv_content));
        assertEquals("周科长", text(detail, R.id.tv_carbon));
        ListView process = detail.findViewById(R.id.lv_list);
        // The pending request lists one process step, not counting header views.
        assertEquals(1, process.getAdapter().getCount() - process.getHeaderViewsCount());
        // The approve bar shows for the auditor of a pending request; the later tests check that
        // it hides once the request is settled or passed on.
        assertTrue(detail.findViewById(R.id.ll_approve).isShown());
    }

    @Test
    public void theAuditorAgreesAndTheScreenReloadsWithoutTheButtons() {
        TestSupport.signIn("teacher");
        LeaveDetailActivity detail = open(1);
        detail.findViewById(R.id.tv_approve_agree).performClick();

        // Agreeing is sent from the detail itself, so the test waits for the 已同意 toast instead of
        // a finish.
        TestSupport.idleUntil(() -> "已同意".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, status(1));
        TestSupport.idleUntil(() -> !detail.findViewById(R.id.ll_approve).isShown());
        // After reloading, the title changes from 请假审批 to 请假详情.
        assertEquals("请假详情", text(detail, R.id.sub_title_bar_tv_title));
    }

    @Test
    public void theAuditorRefusesWithAReason() {
        TestSupport.signIn("teacher");
        LeaveDetailActivity detail = open(1);
        detail.findViewById(R.id.tv_approve_refuse).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // The refuse screen gets role 1 and the lid; in that role it hides the auditor row, as the
        // next assert checks.
        assertEquals(1, intent.getIntExtra("role", -1));
        assertEquals(1L, intent.getLongExtra("lid", 0));

        LeaveTrialAndDismissActivity dismiss = Robolectric.buildActivity(LeaveTrialAndDismissActivity.class, intent).setup().get();
        assertFalse(dismiss.findViewById(R.id.ll_leave_examine).isShown());
        ((EditText) dismiss.findViewById(R.id.et_reason)).setText("期末考试期间不批事假");
        dismiss.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();

        TestSupport.idleUntil(dismiss::isFinishing);
        assertEquals("已驳回", ShadowToast.getTextOfLatestToast());
        assertEquals(2, status(1));
        JsonArray steps = server.store.find("leaves", "lid", 1).getAsJsonArray("process");
        // The refusal reason is stored as the note of the last process step.
        assertEquals("期末考试期间不批事假", steps.get(steps.size() - 1).getAsJsonObject().get("note").getAsString());
        // The detail is still open under the refuse screen and reloads by itself; waiting here
        // lets that reload finish before the test ends.
        TestSupport.idleUntil(() -> !detail.findViewById(R.id.ll_approve).isShown());
    }

    @Test
    public void afterATransferTheFormerAuditorStillReadsTheRequestWithoutTheButtons() {
        TestSupport.signIn("teacher");
        LeaveDetailActivity detail = open(1);
        detail.findViewById(R.id.tv_approve_transmit).performClick();
        LeaveTrialAndDismissActivity transfer = Robolectric.buildActivity(LeaveTrialAndDismissActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // The auditor row starts a chooser; its result is answered by hand with an entity extra
        // naming the new auditor, 901.
        transfer.findViewById(R.id.ll_leave_examine).performClick();
        ContactsPersonEntity bureau = new ContactsPersonEntity();
        bureau.id = 901;
        bureau.sid = "1";
        bureau.name = "周科长";
        shadowOf(transfer).receiveResult(shadowOf(transfer).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("entity", bureau));
        transfer.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();

        TestSupport.idleUntil(transfer::isFinishing);
        assertEquals(901, server.store.find("leaves", "lid", 1).getAsJsonObject("audit").get("audit_id").getAsLong());
        TestSupport.idleUntil(() -> !detail.findViewById(R.id.ll_approve).isShown());
        // The former auditor may still read the request, so the no-permission tip stays hidden.
        assertFalse(detail.findViewById(R.id.rl_tips).isShown());
        assertEquals("请假详情", text(detail, R.id.sub_title_bar_tv_title));
    }

    @Test
    public void theApplicantRevokesAPendingRequest() {
        TestSupport.signIn("teacher2");
        LeaveDetailActivity detail = open(1);
        assertFalse(detail.findViewById(R.id.ll_approve).isShown());
        assertEquals("撤销", text(detail, R.id.sub_title_bar_btn_right));
        detail.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();
        // Revoking first asks in a dialog; btn_first confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_first).performClick();

        TestSupport.idleUntil(() -> "已撤销".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, status(1));
        // A revoked request no longer offers 撤销, so the right title bar button hides.
        TestSupport.idleUntil(() -> !detail.findViewById(R.id.sub_title_bar_ll_btn_right).isShown());
    }

    @Test
    public void thePeopleToInformAreListedOnTheirOwnScreen() {
        TestSupport.signIn("teacher");
        LeaveDetailActivity detail = open(1);
        detail.findViewById(R.id.ll_carbon).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(LeaveSeeInformThePeopleActivity.class.getName(), intent.getComponent().getClassName());

        LeaveSeeInformThePeopleActivity people = Robolectric.buildActivity(LeaveSeeInformThePeopleActivity.class, intent).setup().get();
        ListView list = people.findViewById(R.id.lv_list);
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The adapter items are the display names themselves, as strings.
        assertEquals("周科长", list.getAdapter().getItem(0));
    }

    @Test
    public void someoneNotConcernedIsToldTheyMayNotSeeTheRequest() {
        TestSupport.signIn("parent");
        LeaveDetailActivity detail = open(1);

        // For an account not concerned the detail shows the tip layout instead of the request.
        assertTrue(detail.findViewById(R.id.rl_tips).isShown());
        assertEquals("您无权查看该请假", text(detail, R.id.tv_tips_text));
    }
}
