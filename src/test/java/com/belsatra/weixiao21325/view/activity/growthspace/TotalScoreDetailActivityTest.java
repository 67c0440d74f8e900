/*
 * Checks the exam detail that a growth-tab score card opens, for student 301 and a given exam id.
 * A VIP parent sees exam 2 with no dialog and can post a reply. A non-VIP parent gets the overdue
 * notice. A missing exam id shows a deleted notice, and an empty reply is refused. Replies are
 * checked in the space_replies rows of the server store, and notice texts are read from the latest
 * dialog.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TotalScoreDetailActivityTest {
    private SchoolServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn("parent");
    }

    /** Opens the detail the way a score card of the growth tab does. */
    private TotalScoreDetailActivity open(long examId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TotalScoreDetailActivity.class);
        intent.putExtra("examID", examId);
        intent.putExtra("number", 301L);
        TotalScoreDetailActivity activity = Robolectric.buildActivity(TotalScoreDetailActivity.class, intent).setup().get();
        // mainEntity is set even for the deleted exam 99, so open returns in every case here.
        TestSupport.idleUntil(() -> activity.mainEntity != null);
        return activity;
    }

    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null both when no dialog was ever shown and when the latest one was dismissed,
        // so callers can assert that no notice is up.
        return dialog == null || !dialog.isShowing() ? null : ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void aVipMemberSeesTheExamAndCommentsOnIt() {
        server.store.vip = true;
        TotalScoreDetailActivity activity = open(2);

        assertEquals("期中考试", ScoreMainV2ActivityTest.text(activity, R.id.tv_exam_title));
        assertEquals("283.5", ScoreMainV2ActivityTest.text(activity, R.id.tv_total_score));
        assertEquals(null, dialogText());

        ((EditText) activity.sendView.findViewById(R.id.et_content)).setText("继续加油");
        activity.sendView.findViewById(R.id.btn_send).performClick();
        // The reply list grows to one only after the screen has the reply, and only then is the
        // stored row read.
        TestSupport.idleUntil(() -> activity.replies.size() == 1);
        JsonObject reply = server.store.rows("space_replies").get(0);
        // The stored type is 7, and fid equals the exam id 2 the screen was opened with.
        assertEquals(7, reply.get("type").getAsInt());
        assertEquals(2, reply.get("fid").getAsLong());
        assertEquals("继续加油", reply.get("message").getAsString());
    }

    @Test
    public void withoutVipTheOverdueNoticeShows() {
        open(2);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.space_overdue), dialogText());
    }

    @Test
    public void aDeletedExamTellsSoAndAnEmptyCommentIsNotSent() {
        TotalScoreDetailActivity deleted = open(99);
        assertEquals("该成绩已被删除", dialogText());

        // Nothing was typed, so the content is empty and the reply_empty toast shows instead.
        deleted.sendView.findViewById(R.id.btn_send).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.reply_empty), ShadowToast.getTextOfLatestToast());
        // The store starts with no replies, so an empty table means nothing was posted.
        assertTrue(server.store.rows("space_replies").isEmpty());
    }
}
