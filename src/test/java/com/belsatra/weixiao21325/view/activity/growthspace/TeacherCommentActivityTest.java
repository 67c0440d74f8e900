/*
 * Covers the screen a teacher uses to comment on student 301 in class 11, in free mode (type 0)
 * and invited mode (type 1). Free mode keeps typed text as a draft across a destroyed and reopened
 * screen, and sends it as one content entry. Invited mode shows one input per invited item and
 * sends them together, which marks invite 1 done. The tests read the teacher_comments and
 * teacher_invites rows to see what was sent. They also check the toast for blank text and the
 * closing dialog after a first invited comment.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TeacherCommentActivityTest {
    private SchoolServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn("teacher");
    }

    /** The screen as the growth page's "给评价" (type 0) or "立即评价" (type 1) opens it. */
    private ActivityController<TeacherCommentActivity> open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherCommentActivity.class);
        intent.putExtra("cid", 11L);
        intent.putExtra("studentNumberId", 301L);
        intent.putExtra("type", type);
        // The controller is returned rather than the activity, so a caller can destroy one
        // instance and open another.
        return Robolectric.buildActivity(TeacherCommentActivity.class, intent).setup();
    }

    @Test
    public void aFreeCommentIsSentAndKeptAsADraftUntilThen() {
        ActivityController<TeacherCommentActivity> first = open(0);
        View send = first.get().findViewById(R.id.sub_title_bar_ll_btn_right);
        // Send starts disabled while the input is empty and is enabled by typing alone, without
        // any click.
        assertFalse(send.isEnabled());
        first.get().inviteInput.setText("认真负责");
        assertTrue(send.isEnabled());
        // Destroying this instance and opening a second one shows that the draft outlives the
        // screen.
        first.pause().stop().destroy();

        TeacherCommentActivity activity = open(0).get();
        assertEquals("认真负责", activity.inviteInput.getText().toString());
        activity.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();

        // The store holds one comment beforehand, so a second row means the send arrived; index 1
        // is the new one.
        TestSupport.idleUntil(() -> server.store.rows("teacher_comments").size() == 2);
        JsonObject comment = server.store.rows("teacher_comments").get(1);
        assertEquals(101, comment.get("uid").getAsLong());
        // A free comment is stored with invite 0, while the invited comment in the next test
        // carries invite id 1.
        assertEquals(0, comment.get("invite").getAsLong());
        assertEquals("认真负责", comment.getAsJsonArray("contents").get(0).getAsJsonObject().get("text").getAsString());
    }

    @Test
    public void anInvitationIsAnsweredWithATextPerItem() {
        TeacherCommentActivity activity = open(1).get();
        TestSupport.idleUntil(() -> activity.commentEntity != null);
        ListView list = activity.findViewById(R.id.lv_list);
        // Two rows, one per invited item; send is checked as enabled only after both rows have
        // text.
        assertEquals(2, list.getAdapter().getCount());
        View send = activity.findViewById(R.id.sub_title_bar_ll_btn_right);
        assertFalse(send.isEnabled());

        ((EditText) list.getAdapter().getView(0, null, list).findViewById(R.id.et_invite)).setText("坚持锻炼");
        ((EditText) list.getAdapter().getView(1, null, list).findViewById(R.id.et_invite)).setText("热爱劳动");
        assertTrue(send.isEnabled());
        send.performClick();

        // The comment row is read only after invite 1's done flag turns 1.
        TestSupport.idleUntil(() -> server.store.find("teacher_invites", "id", 1).get("done").getAsInt() == 1);
        JsonObject comment = server.store.rows("teacher_comments").get(1);
        assertEquals(1, comment.get("invite").getAsLong());
        // The second content entry holds the second row's text, so contents follow the order of
        // the rows.
        assertEquals("热爱劳动", comment.getAsJsonArray("contents").get(1).getAsJsonObject().get("text").getAsString());
    }

    @Test
    public void aSendAfterARefusedOneCarriesOnlyTheTextOnTheScreen() {
        TeacherCommentActivity activity = open(0).get();
        // A single space counts as empty, so the send is refused with a toast.
        activity.inviteInput.setText(" ");
        activity.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();
        TestSupport.idleUntil(() -> "请输入评价内容".equals(ShadowToast.getTextOfLatestToast()));

        activity.inviteInput.setText("认真负责");
        activity.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();

        TestSupport.idleUntil(() -> server.store.rows("teacher_comments").size() == 2);
        JsonObject comment = server.store.rows("teacher_comments").get(1);
        // Only one content entry, so the refused attempt added nothing to the later send.
        assertEquals(1, comment.getAsJsonArray("contents").size());
        assertEquals("认真负责", comment.getAsJsonArray("contents").get(0).getAsJsonObject().get("text").getAsString());
    }

    @Test
    public void theResultOfAFirstInvitedCommentTellsSoAndCloses() {
        TeacherCommentActivity activity = open(1).get();
        TestSupport.idleUntil(() -> activity.commentEntity != null);
        ListView list = activity.findViewById(R.id.lv_list);
        ((EditText) list.getAdapter().getView(0, null, list).findViewById(R.id.et_invite)).setText("坚持锻炼");
        ((EditText) list.getAdapter().getView(1, null, list).findViewById(R.id.et_invite)).setText("热爱劳动");
        activity.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();

        // The result views live inside the latest dialog, so they are searched in its decor view.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TestSupport.idleUntil(() -> dialog.findViewById(R.id.ll_loading_ok_teacher_comment).isShown());
        assertEquals("评价成功！这是您第一次完成家长邀请的评价。", TestSupport.shown(dialog.findViewById(R.id.ll_first_know)));
        TextView close = dialog.findViewById(R.id.tv_ok_and_close);
        assertEquals("完成", close.getText().toString());
        close.performClick();
        assertTrue(activity.isFinishing());
        // One click on close both finishes the screen and dismisses the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
