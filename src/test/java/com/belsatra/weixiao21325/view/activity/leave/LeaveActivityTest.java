package com.belsatra.weixiao21325.view.activity.leave;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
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
        assertEquals(LeaveActivity.class, AppConfig.moduleActivities.get(10013));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaveActivity.class);
        intent.putExtra("title", "请假");
        LeaveActivity menu = Robolectric.buildActivity(LeaveActivity.class, intent).setup().get();
        ListView list = menu.findViewById(R.id.lv_list);

        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals(LeaveApplyActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(null, 2, 2);
        Intent approvals = shadowOf(menu).getNextStartedActivity();
        assertEquals(BureauExaminMessageActivity.class.getName(), approvals.getComponent().getClassName());
        assertEquals("待我审批", approvals.getStringExtra("title"));
        menu.findViewById(R.id.sub_title_bar_ll_right).performClick();
        assertEquals(LeaveApplyActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}
