/*
 * Checks the list of teacher comments on student 301 that a parent opens. It shows the stored
 * comment. The invite button leads a VIP parent to the teacher picker for a result. A non-VIP
 * parent gets a dialog offering VIP, and no screen is started.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.server.SchoolServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TeacherCommentListActivityTest {
    /**
     * Kept so a test can turn on the VIP flag before opening the list.
     */
    private SchoolServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn("parent");
    }

    /** The list as the growth tab's "查看评价明细" opens it. */
    private TeacherCommentListActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherCommentListActivity.class);
        intent.putExtra("cid", 11L);
        intent.putExtra("studentNumberId", 301L);
        TeacherCommentListActivity activity = Robolectric.buildActivity(TeacherCommentListActivity.class, intent).setup().get();
        TestSupport.idleUntil(() -> activity.listEntity != null);
        return activity;
    }

    @Test
    public void theCommentsAreListedAndAVipParentGoesOnToInviteTeachers() {
        server.store.vip = true;
        TeacherCommentListActivity activity = open();

        assertEquals(1, ((ListView) activity.findViewById(R.id.lv_list)).getAdapter().getCount());
        assertEquals("王老师", activity.listEntity.evaluation.get(0).teacher_name);
        // Only the prefix is compared because the label goes on with a count that this test does
        // not fix.
        assertTrue(activity.inviteButton.getText().toString().startsWith("邀请教师评价(当月剩余"));

        activity.inviteButton.performClick();
        assertEquals(SelectingTeacherActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void withoutVipTheInviteButtonOffersVipInstead() {
        TeacherCommentListActivity activity = open();
        activity.inviteButton.performClick();

        // dialogText returns null unless a dialog is showing, so this check also proves a dialog
        // is up.
        assertEquals("您还未开通VIP,暂不能邀请教师评价哦。\n立即开通成长VIP,体验更多特权", TotalScoreDetailActivityTest.dialogText());
        // No started activity confirms the button did not also open the picker.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
