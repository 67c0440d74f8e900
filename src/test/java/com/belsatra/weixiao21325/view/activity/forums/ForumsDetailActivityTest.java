/*
 * Tests the forum thread screen: showing a thread with its replies, posting, refusing and deleting
 * replies, opening the author's profile, and showing a voice clip on a thread just posted through
 * the compose screen. Each test starts the server and signs in, then opens thread 1, or the newly
 * posted one, through open. open waits until replyList is set.
 */
package com.belsatra.weixiao21325.view.activity.forums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.server.SchoolServer;
import com.belsatra.weixiao21325.view.activity.me.UserProfileActivity;
import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ForumsDetailActivityTest {

    @Test
    public void showsTheThreadWithItsRepliesAndPostsAReply() {
        SchoolServer server = TestSupport.startServer();
        TestSupport.signIn("teacher");
        ForumsDetailActivity detail = open(1, "关于开展秋季运动会的通知");

        assertEquals("本校秋季运动会定于十月中旬举行，请各班做好报名工作。", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(2, detail.replyList.size());
        // The comment counter matches the two replies.
        assertEquals("2", ((TextView) detail.findViewById(R.id.tv_ping_lun_count)).getText().toString());
        // The reply bar is visible to the signed-in teacher.
        assertTrue(detail.findViewById(R.id.send_view).isShown());

        ((EditText) detail.findViewById(R.id.et_content)).setText("我报名做志愿者。");
        detail.findViewById(R.id.btn_send).performClick();
        // A sent reply is added to tempReplies, and the counter goes from 2 to 3 without a reload.
        TestSupport.idleUntil(() -> detail.tempReplies.size() == 1);

        assertEquals("我报名做志愿者。", detail.tempReplies.get(0).message);
        assertEquals("3", ((TextView) detail.findViewById(R.id.tv_ping_lun_count)).getText().toString());
        List<JsonObject> replies = server.store.where("forum_replies", "tid", 1);
        // The store now holds a third reply for thread 1, from uid 101.
        assertEquals(3, replies.size());
        assertEquals(101, replies.get(2).get("uid").getAsLong());
    }

    @Test
    public void anEmptyReplyIsNotSent() {
        SchoolServer server = TestSupport.startServer();
        TestSupport.signIn("teacher");
        ForumsDetailActivity detail = open(1, "关于开展秋季运动会的通知");

        detail.findViewById(R.id.btn_send).performClick();

        // An empty field only shows the reply_empty toast, and the store keeps its two replies.
        assertEquals(detail.getString(R.string.reply_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.store.where("forum_replies", "tid", 1).size());
    }

    @Test
    public void aTappedReplyIsDeletedAfterConfirming() {
        SchoolServer server = TestSupport.startServer();
        TestSupport.signIn("teacher");
        ForumsDetailActivity detail = open(1, "关于开展秋季运动会的通知");
        XListView list = (XListView) detail.findViewById(R.id.list_view);

        // The click passes position 2, id 2 and a view built for position 2 of the list's adapter,
        // which counts header rows; it reaches the reply with pid 1.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2L);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_first).performClick();
        // Deleting takes a confirmation dialog and a server round trip, so the test waits for the
        // list to shrink to one reply.
        TestSupport.idleUntil(() -> detail.replyList.size() == 1);

        assertEquals(detail.getString(R.string.common_delete_success), ShadowToast.getTextOfLatestToast());
        assertNull(server.store.find("forum_replies", "pid", 1));
        // The reply left is pid 2.
        assertEquals(2, detail.replyList.get(0).pid);
    }

    @Test
    public void theAuthorsAvatarOpensTheAuthorsProfile() {
        TestSupport.startServer();
        // Signed in as the parent, the thread author shown at the top is another user, the
        // teacher.
        TestSupport.signIn("parent");
        ForumsDetailActivity detail = open(1, "关于开展秋季运动会的通知");

        detail.findViewById(R.id.iv_avatar_top).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        UserProfileActivity card = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        TextView name = (TextView) card.findViewById(R.id.tv_real_name);
        // The profile loads asynchronously, so this wait on the name is the test's assertion.
        TestSupport.idleUntil(() -> "王老师".equals(name.getText().toString()));
    }

    @Test
    public void aPostedThreadsVoiceClipShowsOnceDownloaded() throws Exception {
        SchoolServer server = TestSupport.startServer();
        TestSupport.signIn("teacher");
        ForumsSendActivity send = Robolectric.buildActivity(ForumsSendActivity.class, new Intent()).setup().get();
        ((EditText) send.findViewById(R.id.et_title)).setText("失物招领");
        ((EditText) send.findViewById(R.id.et_thread)).setText("操场上捡到一件蓝色校服。");
        // The compose test's record helper adds a voice clip before the thread is sent.
        ForumsSendActivityTest.record(send);
        send.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();
        // The compose screen finishes once the post has gone through.
        TestSupport.idleUntil(send::isFinishing);
        List<JsonObject> topics = server.store.rows("forum_topics");

        // The newest forum_topics row is the thread just posted, and its tid opens it.
        ForumsDetailActivity detail = open(topics.get(topics.size() - 1).get("tid").getAsLong(), "失物招领");
        // The horn icon appears only once the clip has downloaded; after that the voice block
        // shows and the spinner is gone.
        TestSupport.idleUntil(() -> detail.findViewById(R.id.icon_recive_horn_nor_top).isShown());

        assertTrue(detail.findViewById(R.id.ll_sender_voice).isShown());
        assertFalse(detail.findViewById(R.id.progress_circular_top).isShown());
    }

    private static ForumsDetailActivity open(long tid, String subject) {
        // An empty authorAvatar is passed along with the thread id and subject.
        Intent intent = new Intent()
                .putExtra("forumsId", tid)
                .putExtra("title", subject)
                .putExtra("authorAvatar", "");
        ForumsDetailActivity detail = Robolectric.buildActivity(ForumsDetailActivity.class, intent).setup().get();
        TestSupport.idleUntil(() -> detail.replyList != null);
        return detail;
    }
}
