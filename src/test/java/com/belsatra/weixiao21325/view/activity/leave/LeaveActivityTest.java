/*
 * Exercises the leave module as a teacher. Module id 10013 maps to LeaveActivity, whose three-row
 * menu and right title bar button start the apply form, and whose other rows open
 * BureauExaminMessageActivity inboxes. The second test opens each inbox through rows, which builds
 * the started activity and waits for its adapter. It then follows the teacher's own request into
 * LeaveDetailActivity to check which buttons that request offers.
 */
package com.belsatra.weixiao21325.view.activity.leave;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.model.jentity.ExaminMessageItemEntity;
import com.belsatra.weixiao21325.view.activity.bureauchatnotify.BureauExaminMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LeaveActivityTest {

    @Test
    public void theLeaveModuleOpensItsMenuWhoseEntriesLeadToTheFormAndTheLists() {
        TestSupport.startServer();
        TestSupport.signIn("teacher");
        // The module table must send id 10013 to this menu, or the module would open another
        // screen.
        assertEquals(LeaveActivity.class, AppConfig.moduleActivities.get(10013));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaveActivity.class);
        intent.putExtra("title", "请假");
        LeaveActivity menu = Robolectric.buildActivity(LeaveActivity.class, intent).setup().get();
        ListView list = menu.findViewById(R.id.lv_list);

        assertEquals(3, list.getAdapter().getCount());
        // Click positions are menu rows: 0 starts the apply form, 2 the awaiting-approval inbox
        // titled 待我审批, and 1 (used in the next test) the teacher's own requests.
        list.performItemClick(null, 0, 0);
        assertEquals(LeaveApplyActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(null, 2, 2);
        Intent approvals = shadowOf(menu).getNextStartedActivity();
        assertEquals(BureauExaminMessageActivity.class.getName(), approvals.getComponent().getClassName());
        assertEquals("待我审批", approvals.getStringExtra("title"));
        // The right title bar button is a second way into the same apply form.
        menu.findViewById(R.id.sub_title_bar_ll_right).performClick();
        assertEquals(LeaveApplyActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myLeaveListsOnlyOwnRequestsWhoseDetailOffersMoreLeaveAndAwaitingMeOnlyThoseToDecide() {
        TestSupport.startServer();
        TestSupport.signIn("teacher");
        LeaveActivity menu = Robolectric.buildActivity(LeaveActivity.class, new Intent().putExtra("title", "请假")).setup().get();
        ListView list = menu.findViewById(R.id.lv_list);

        list.performItemClick(null, 2, 2);
        ListView awaiting = rows(shadowOf(menu).getNextStartedActivity());
        // Header and footer views are subtracted so only data rows are counted; exactly one
        // request, id 1, waits for this teacher's decision.
        assertEquals(1, awaiting.getCount() - awaiting.getHeaderViewsCount() - awaiting.getFooterViewsCount());
        assertEquals(1L, ((ExaminMessageItemEntity) awaiting.getItemAtPosition(1)).id);

        list.performItemClick(null, 1, 1);
        ListView mine = rows(shadowOf(menu).getNextStartedActivity());
        assertEquals(1, mine.getCount() - mine.getHeaderViewsCount() - mine.getFooterViewsCount());
        // The own-requests inbox starts the detail from its own activity, reached through the
        // list's context; the intent carries lid 2.
        mine.performItemClick(null, 1, mine.getItemIdAtPosition(1));
        Intent intent = shadowOf((BureauExaminMessageActivity) mine.getContext()).getNextStartedActivity();
        assertEquals(2L, intent.getLongExtra("lid", 0));
        LeaveDetailActivity detail = Robolectric.buildActivity(LeaveDetailActivity.class, intent).setup().get();
        TestSupport.idleUntil(() -> detail.leaveDetail != null);
        // On the applicant's own request the two buttons of the approve bar read 增假 and 销假, and
        // the bar stays visible.
        assertEquals("增假", ((TextView) detail.findViewById(R.id.tv_approve_refuse)).getText().toString());
        assertEquals("销假", ((TextView) detail.findViewById(R.id.tv_approve_transmit)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_approve).getVisibility());
    }

    /** Opens the inbox the menu started and waits for its list. */
    private static ListView rows(Intent intent) {
        // The list id is lv_mian as the layout names it; the adapter is set only once the inbox
        // has loaded, so the wait returns a filled list.
        ListView rows = Robolectric.buildActivity(BureauExaminMessageActivity.class, intent).setup().get().findViewById(R.id.lv_mian);
        TestSupport.idleUntil(() -> rows.getAdapter() != null);
        return rows;
    }
}
