/*
 * Opens a physical-test report by pid for student 301, after setUp starts the server and signs in
 * a parent. The store's vip flag decides the outcome. With the flag set, the report shows with no
 * dialog, and a comment can be posted and stored in space_replies as type 9. Without it, a dialog
 * with the overdue text appears. A pid with no report shows a tip instead.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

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
public class PhysicalDetailActivityTest {
    private SchoolServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn("parent");
    }

    /** The report as a row of the physical list opens it. */
    private PhysicalDetailActivity open(long pid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhysicalDetailActivity.class);
        // cid is 0 here, unlike the 11 used by the other screens; the report is found by pid and
        // number.
        intent.putExtra("cid", 0L);
        intent.putExtra("pid", pid);
        intent.putExtra("number", 301L);
        return Robolectric.buildActivity(PhysicalDetailActivity.class, intent).setup().get();
    }

    @Test
    public void aVipMemberSeesTheReportAndCommentsOnIt() {
        server.store.vip = true;
        PhysicalDetailActivity activity = open(1);

        // physicalEntity being set means the report has loaded.
        TestSupport.idleUntil(() -> activity.physicalEntity != null);
        assertEquals("2025年秋季体质健康测试", ScoreMainV2ActivityTest.text(activity, R.id.tv_title));
        assertEquals("92.5", ScoreMainV2ActivityTest.text(activity, R.id.tv_score));
        // A null dialog text means no dialog is showing for the VIP member.
        assertNull(TotalScoreDetailActivityTest.dialogText());

        ((EditText) activity.sendView.findViewById(R.id.et_content)).setText("跳绳进步很大");
        activity.sendView.findViewById(R.id.btn_send).performClick();
        // The reply is awaited in the screen's list before the store is read.
        TestSupport.idleUntil(() -> activity.replies.size() == 1);
        JsonObject reply = server.store.rows("space_replies").get(0);
        // type 9 is the kind expected for a physical-test reply, against 8 for body records.
        assertEquals(9, reply.get("type").getAsInt());
        assertEquals(1, reply.get("fid").getAsLong());
        assertEquals(301, reply.get("number").getAsLong());
    }

    @Test
    public void withoutVipTheOverdueNoticeShowsAndAMissingReportSaysSo() {
        PhysicalDetailActivity activity = open(1);
        // The notice is checked after the report has loaded, so it follows a successful fetch.
        TestSupport.idleUntil(() -> activity.physicalEntity != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.space_overdue), TotalScoreDetailActivityTest.dialogText());

        // pid 7 has no report, and the tip panel becoming visible is the signal that this was
        // detected.
        PhysicalDetailActivity missing = open(7);
        TestSupport.idleUntil(() -> missing.findViewById(R.id.rl_tips).isShown());
        assertEquals("该体测成绩已被删除", ScoreMainV2ActivityTest.text(missing, R.id.tv_tips_text));
    }
}
