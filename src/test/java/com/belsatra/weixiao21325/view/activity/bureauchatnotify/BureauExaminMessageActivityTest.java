/*
 * Drives the bureau's approval inbox through its to-do pager and its message list against the test
 * server, and checks each button's effect on the stored leave or approval row. setUp signs in as
 * the bureau, opens the inbox and waits until the to-do counter reads four and the message items
 * are loaded, so every test starts from that state. Agree actions are checked by waiting for the
 * counter to drop to three and then reading the row from server.store. Refuse and transfer actions
 * are checked through the intent they start, and two tests go on to complete the started screen.
 * The press helper finds a to-do card by its title text.
 */
package com.belsatra.weixiao21325.view.activity.bureauchatnotify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.model.jentity.ContactsPersonEntity;
import com.belsatra.weixiao21325.server.SchoolServer;
import com.belsatra.weixiao21325.view.activity.carpooling.CarPoolingTrialAndDismissActivity;
import com.belsatra.weixiao21325.view.activity.leave.LeaveDetailActivity;
import com.belsatra.weixiao21325.view.activity.leave.LeaveTrialAndDismissActivity;
import com.belsatra.weixiao21325.view.activity.repairitems.RepairItemsTrialAndDismissActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The bureau's approval inbox, opened from the chat list's approval entry (type 11) as the bureau
 * account, which audits leave 3 and approvals 1 (car pooling), 2 (repair) and 3 (document).
 */
@RunWith(RobolectricTestRunner.class)
public class BureauExaminMessageActivityTest {
    /**
     * Kept so tests can read stored rows and change them in place before acting.
     */
    private SchoolServer server;
    /**
     * The inbox under test; tests read its package-visible items, adapter and loadingDialog
     * fields.
     */
    private BureauExaminMessageActivity inbox;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn("bureau");
        Intent intent = new Intent().putExtra("type", 11L).putExtra("title", "审批");
        inbox = Robolectric.buildActivity(BureauExaminMessageActivity.class, intent).setup().get();
        // Waits for both the counter text and the loaded items, so no test begins before either
        // part is on screen.
        TestSupport.idleUntil(() -> todoText().equals("4个待办") && inbox.items != null);
    }

    @Test
    public void theInboxListsTheMessagesUnderTheOpenedToDoPanel() {
        assertTrue(inbox.findViewById(R.id.ll_pop_all).isShown());
        // The pager index shows the first of four to-do cards, which matches the counter.
        assertEquals("1/4", ((TextView) inbox.findViewById(R.id.tv_page_index)).getText().toString());
        ListView list = inbox.findViewById(R.id.lv_mian);
        // The message list holds five rows while the counter shows four to-dos; the first row is
        // the leave request.
        assertEquals(5, inbox.adapter.getCount());
        assertEquals("赵老师的请假申请", inbox.items.get(0).title);
        assertEquals(View.GONE, inbox.findViewById(R.id.rl_loading).getVisibility());

        // ll_spread_pop toggles the to-do panel: the first click hides it and the second shows it
        // again.
        inbox.findViewById(R.id.ll_spread_pop).performClick();
        assertFalse(inbox.findViewById(R.id.ll_pop_all).isShown());
        inbox.findViewById(R.id.ll_spread_pop).performClick();
        assertTrue(inbox.findViewById(R.id.ll_pop_all).isShown());

        // Clicking row 1 opens the leave detail screen, and its intent carries lid 3, the leave
        // this account audits.
        list.performItemClick(null, 1, list.getAdapter().getItemId(1));
        Intent detail = shadowOf(inbox).getNextStartedActivity();
        assertEquals(LeaveDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3L, detail.getLongExtra("lid", 0));
    }

    @Test
    public void approvingACarPoolingRequestTakesItOffTheToDoList() {
        // Agreeing removes the card, so the counter goes from four to three once the server has
        // answered and the inbox has reloaded.
        press("赵老师的拼车申请", R.id.btn_agree);

        TestSupport.idleUntil(() -> todoText().equals("3个待办"));
        // Approval 1 is the car pooling request; its status is stored as a plain string.
        assertEquals("已通过", approval(1).get("status").getAsString());
    }

    @Test
    public void acceptingARepairRequestAddsTheRemarkAndTakesItInHand() {
        press("王老师的报修", R.id.btn_agree);

        TestSupport.idleUntil(() -> todoText().equals("3个待办"));
        assertEquals("受理中", approval(2).get("status").getAsString());
        // Accepting a repair must add exactly one remark entry besides changing the status.
        assertEquals(1, approval(2).getAsJsonArray("remarks").size());
    }

    @Test
    public void theDocumentsButtonRevokesIt() {
        // For the document item the agree button changes the status to the one the test name calls
        // revoked, not to passed.
        press("关于开展春季安全检查的通知", R.id.btn_agree);

        TestSupport.idleUntil(() -> todoText().equals("3个待办"));
        assertEquals("已撤销", approval(3).get("status").getAsString());
    }

    @Test
    public void agreeingToALeaveRequestAuditsIt() {
        press("赵老师的请假申请", R.id.btn_agree);

        TestSupport.idleUntil(() -> todoText().equals("3个待办"));
        // Leave rows are kept in a separate "leaves" table keyed by lid, and their status is an
        // object with a "value" field, unlike the string status of approvals.
        JsonObject leave = server.store.find("leaves", "lid", 3);
        assertEquals("已通过", leave.getAsJsonObject("status").get("value").getAsString());
    }

    @Test
    public void refusingOrTransferringOpensTheMatchingApprovalScreen() {
        // The refuse and transfer buttons open different approval screens with different role
        // extras: role 1 for refusing the leave (lid 3) and role 0 for transferring the repair
        // (lid 2).
        press("赵老师的请假申请", R.id.btn_refuse);
        Intent refuse = shadowOf(inbox).getNextStartedActivity();
        assertEquals(LeaveTrialAndDismissActivity.class.getName(), refuse.getComponent().getClassName());
        assertEquals(3L, refuse.getLongExtra("lid", 0));
        assertEquals(1, refuse.getIntExtra("role", -1));
        assertEquals("请假驳回", refuse.getStringExtra("title"));

        press("王老师的报修", R.id.btn_translate);
        Intent transfer = shadowOf(inbox).getNextStartedActivity();
        assertEquals(RepairItemsTrialAndDismissActivity.class.getName(), transfer.getComponent().getClassName());
        assertEquals(2L, transfer.getLongExtra("lid", 0));
        assertEquals(0, transfer.getIntExtra("role", -1));
    }

    @Test
    public void refusingACarPoolingRequestTakesAReasonAndReloadsTheInbox() {
        press("赵老师的拼车申请", R.id.btn_refuse);
        Intent intent = shadowOf(inbox).getNextStartedActivity();
        // The started intent is handed to a real activity, so its submit path runs against the
        // server.
        CarPoolingTrialAndDismissActivity refuse = Robolectric.buildActivity(CarPoolingTrialAndDismissActivity.class, intent).setup().get();

        // The first submit has an empty reason and is stopped by a toast; only the second submit,
        // made after a reason is typed, reaches the server.
        refuse.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();
        assertEquals("请输入驳回理由", ShadowToast.getTextOfLatestToast());
        ((EditText) refuse.findViewById(R.id.et_reason)).setText("当天无车");
        refuse.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();

        // Waiting on the inbox's counter shows that the inbox reloaded after the refusal screen
        // finished.
        TestSupport.idleUntil(() -> todoText().equals("3个待办"));
        assertTrue(refuse.isFinishing());
        assertEquals("已驳回", approval(1).get("status").getAsString());
        // The typed reason is stored as the "remark" field of the approval's first remark.
        assertEquals("当天无车", approval(1).getAsJsonArray("remarks").get(0).getAsJsonObject().get("remark").getAsString());
    }

    @Test
    public void transferringARepairRequestHandsItToTheChosenTeacher() {
        press("王老师的报修", R.id.btn_translate);
        Intent intent = shadowOf(inbox).getNextStartedActivity();
        RepairItemsTrialAndDismissActivity transfer = Robolectric.buildActivity(RepairItemsTrialAndDismissActivity.class, intent).setup().get();
        // This click starts a person picker, and receiveResult answers it with RESULT_OK and a
        // ContactsPersonEntity under "entity", as the picker would.
        transfer.findViewById(R.id.ll_leave_examine).performClick();
        ContactsPersonEntity teacher = new ContactsPersonEntity();
        // The chosen entity's id, 101, is the value expected later as the approval's auditor.
        teacher.id = 101;
        teacher.sid = "1";
        teacher.name = "王老师";
        shadowOf(transfer).receiveResult(shadowOf(transfer).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("entity", teacher));
        ((EditText) transfer.findViewById(R.id.et_reason)).setText("请总务处处理");
        transfer.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();

        TestSupport.idleUntil(() -> todoText().equals("3个待办"));
        assertEquals("已转审", ShadowToast.getTextOfLatestToast());
        assertEquals(101, approval(2).get("auditor").getAsLong());
    }

    @Test
    public void anItemHandledElsewhereIsRefusedWithTheServersMessage() {
        // Marks the car pooling approval as already passed directly in the store, so the agree
        // request is refused by the server.
        approval(1).addProperty("status", "已通过");

        press("赵老师的拼车申请", R.id.btn_agree);

        // Waits for this exact message rather than for any toast.
        TestSupport.idleUntil(() -> "该事项已处理".equals(ShadowToast.getTextOfLatestToast()));
        // On a refusal the loading dialog must be dismissed and the counter must stay at four.
        assertFalse(inbox.loadingDialog.isShowing());
        assertEquals("4个待办", todoText());
    }

    private String todoText() {
        return ((TextView) inbox.findViewById(R.id.tv_todo)).getText().toString();
    }

    /**
     * Returns the stored row itself; changing it, as the already-handled test does, changes what
     * the server sees.
     */
    private JsonObject approval(long id) {
        return server.store.find("approvals", "id", id);
    }

    /** Swipes the to-do pager to the item and presses one of its buttons. */
    private void press(String title, int button) {
        ViewPager pager = inbox.findViewById(R.id.vp_todo_pop);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Jumps to each page without animation and idles the main looper so the pager lays out
            // the page before its children are searched.
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            // The pager may keep several pages attached at once, so every attached child is
            // compared with the title, not only the current one.
            for (int c = 0; c < pager.getChildCount(); c++) {
                View page = pager.getChildAt(c);
                if (title.equals(((TextView) page.findViewById(R.id.tv_main_title)).getText().toString())) {
                    page.findViewById(button).performClick();
                    return;
                }
            }
        }
        // Reached only when no page in the adapter shows the title.
        throw new AssertionError("no to-do item " + title);
    }
}
