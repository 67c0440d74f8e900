/*
 * Tests the leave application form as teacher2, the account the store records as uid 102. Helpers
 * drive the form as a user would: pickTime answers the chained date and time dialogs, fillHead
 * sets times, type and auditor through LeaveChooseLeaderActivity, and send presses the title bar's
 * submit button. The tests then read what the submission wrote into server.store, resubmit a
 * refused request from its detail with edits, and trigger the validation toasts in the order the
 * form checks them.
 */
package com.belsatra.weixiao21325.view.activity.leave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.model.jentity.ContactsPersonEntity;
import com.belsatra.weixiao21325.server.SchoolServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LeaveApplyActivityTest {
    /**
     * Kept from setUp so a test can read the leaves table after submitting.
     */
    private SchoolServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn("teacher2");
    }

    private static LeaveApplyActivity openForm() {
        return Robolectric.buildActivity(LeaveApplyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LeaveApplyActivity.class)).setup().get();
    }

    /**
     * Builds the contact entry a chooser would return, with only id, sid and display name set.
     */
    private static ContactsPersonEntity person(long id, String name) {
        ContactsPersonEntity person = new ContactsPersonEntity();
        person.id = id;
        person.sid = "1";
        person.name = name;
        return person;
    }

    /** Taps a time row and answers its date dialog, then the time dialog it opens. */
    private static void pickTime(Activity form, int row, int day, int hour) {
        form.findViewById(row).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 2 is March and day 16 gives 2026-03-16, the
        // date the test later asserts.
        date.updateDate(2026, 2, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the date dialog's positive click, which opens the time
        // dialog that getLatestDialog returns next.
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Minutes are always 0, so a picked time is hour:00 on the picked day.
        time.updateTime(hour, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills times, type (事假) and the auditor 王老师, picked from the school's teachers in the chooser. */
    private static void fillHead(LeaveApplyActivity form, int endHour) {
        pickTime(form, R.id.ll_leave_start_time, 16, 8);
        pickTime(form, R.id.ll_leave_end_time, 16, endHour);
        form.findViewById(R.id.ll_leave_type).performClick();
        // Item 1 of the type list is 事假, which the stored request records as type id 2.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        form.findViewById(R.id.ll_leave_examine).performClick();
        Intent chooser = shadowOf(form).getNextStartedActivity();
        assertEquals(LeaveChooseLeaderActivity.class.getName(), chooser.getComponent().getClassName());
        // Type 0 opens the chooser for the single auditor; the people-to-inform chooser is opened
        // with type 1.
        assertEquals(0, chooser.getIntExtra("type", -1));
        LeaveChooseLeaderActivity leaders = Robolectric.buildActivity(LeaveChooseLeaderActivity.class, chooser).setup().get();
        // The chooser loads the teachers asynchronously; its loading layout turning GONE marks the
        // list as ready.
        TestSupport.idleUntil(() -> leaders.loadingLayout.getVisibility() == View.GONE);
        ListView teachers = leaders.findViewById(R.id.list_view_school);
        // The row view is built straight from the adapter so its rl_member click listener can be
        // used. Position 1 is 王老师, saved as audit_id 101.
        View row = teachers.getAdapter().getView(1, null, teachers);
        assertEquals("王老师", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.findViewById(R.id.rl_member).performClick();
        // The same chooser intent is passed back so Robolectric matches the request code, and the
        // chooser's result intent reaches the form as if it had finished.
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, shadowOf(leaders).getResultIntent());
    }

    private static void send(Activity form) {
        form.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();
    }

    private static String text(Activity form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    @Test
    public void aFilledRequestIsSentWithItsAuditorAndPeopleToInform() throws Exception {
        LeaveApplyActivity form = openForm();
        fillHead(form, 17);
        form.findViewById(R.id.ll_leave_notify).performClick();
        Intent informChooser = shadowOf(form).getNextStartedActivity();
        assertEquals(1, informChooser.getIntExtra("type", -1));
        // The form takes the people to inform from the static selectedResult, so the test sets it
        // and returns an empty result intent.
        LeaveChooseLeaderActivity.selectedResult = new ArrayList<>(List.of(person(901, "周科长")));
        shadowOf(form).receiveResult(informChooser, Activity.RESULT_OK, new Intent());
        ((EditText) form.findViewById(R.id.et_day)).setText("1");
        ((EditText) form.findViewById(R.id.et_reason)).setText("孩子生病");

        // The shown time has no leading zero on the hour (8:00), while the stored value is
        // compared with a parse of 08:00.
        assertEquals("2026-03-16 8:00", text(form, R.id.tv_leave_start_time));
        assertEquals("事假", text(form, R.id.tv_leave_type));
        assertEquals("王老师", text(form, R.id.tv_leave_examine));
        assertEquals("周科长", text(form, R.id.tv_leave_notify));
        send(form);

        // Submitting goes through the server and the form finishes only after success, so the
        // asserts wait on isFinishing.
        TestSupport.idleUntil(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> leaves = server.store.rows("leaves");
        // The new request is the last row of leaves, after the rows the server starts with.
        JsonObject leave = leaves.get(leaves.size() - 1);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        assertEquals(102, leave.get("uid").getAsLong());
        // Stored start and end are epoch seconds, so the parsed milliseconds are divided by 1000;
        // 08:00 to 17:00 is 32400 seconds apart.
        assertEquals(format.parse("2026-03-16 08:00").getTime() / 1000, leave.get("start").getAsLong());
        assertEquals(format.parse("2026-03-16 17:00").getTime() / 1000, leave.get("end").getAsLong());
        assertEquals(2, leave.getAsJsonObject("type").get("id").getAsInt());
        assertEquals(1, leave.get("day").getAsInt());
        assertEquals("孩子生病", leave.get("note").getAsString());
        assertEquals(101, leave.getAsJsonObject("audit").get("audit_id").getAsLong());
        assertEquals(901, leave.getAsJsonArray("carbon").get(0).getAsJsonObject().get("id").getAsLong());
    }

    @Test
    public void aRefusedRequestIsEditedAndSentAgainFromItsDetail() {
        JsonObject refused = new JsonObject();
        refused.addProperty("id", 2);
        refused.addProperty("value", "已驳回");
        // Giving seeded request 1 the status id 2, 已驳回, makes its detail offer 重新申请 to the
        // applicant.
        server.store.find("leaves", "lid", 1).add("status", refused);
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), LeaveDetailActivity.class);
        mine.putExtra("lid", 1L);
        mine.putExtra("type", 1);
        LeaveDetailActivity detail = Robolectric.buildActivity(LeaveDetailActivity.class, mine).setup().get();
        TextView again = detail.findViewById(R.id.tv_approve_transmit);
        // The button is relabelled only after the detail loads, so the wait checks both visibility
        // and the 重新申请 text.
        TestSupport.idleUntil(() -> again.isShown() && "重新申请".equals(again.getText().toString()));
        again.performClick();

        // The intent started by 重新申请 carries the refused request, so the form opens with the title
        // 重新申请 and prefilled auditor, people to inform and reason.
        LeaveApplyActivity form = Robolectric.buildActivity(LeaveApplyActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("重新申请", text(form, R.id.sub_title_bar_tv_title));
        assertEquals("王老师", text(form, R.id.tv_leave_examine));
        assertEquals("周科长", text(form, R.id.tv_leave_notify));
        assertEquals("家中有事", text(form, R.id.et_reason));
        ((EditText) form.findViewById(R.id.et_reason)).setText("家中有事，改为半天");
        ((EditText) form.findViewById(R.id.et_day)).setText("0");
        ((EditText) form.findViewById(R.id.et_hour)).setText("4");
        send(form);

        TestSupport.idleUntil(form::isFinishing);
        // A resubmission updates the same row, lid 1, and sets its status id to 4 and its new day
        // and hour.
        JsonObject leave = server.store.find("leaves", "lid", 1);
        assertEquals(4, leave.getAsJsonObject("status").get("id").getAsInt());
        assertEquals("家中有事，改为半天", leave.get("note").getAsString());
        assertEquals(4, leave.get("hour").getAsInt());
        assertEquals(0, leave.get("day").getAsInt());
    }

    @Test
    public void theFormRefusesMissingFieldsAReversedPeriodAndTooManyHours() {
        LeaveApplyActivity form = openForm();
        // With nothing filled, the start time is the first check to fail.
        send(form);
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());

        // End hour 7 is before start hour 8 on the same day; that reversed period is reported only
        // once a duration is present.
        fillHead(form, 7);
        send(form);
        assertEquals("请填写请假时长", ShadowToast.getTextOfLatestToast());

        EditText hours = form.findViewById(R.id.et_hour);
        // The hour field caps input as it is typed: 30 is replaced by 24 and a toast is shown,
        // before any submit.
        hours.setText("30");
        assertEquals("24", hours.getText().toString());
        assertEquals("请假小时不能超过24", ShadowToast.getTextOfLatestToast());
        send(form);
        // With a duration present the reversed period is the next check to fail, and the form
        // stays open.
        assertEquals("结束时间不能小于开始时间", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }
}
