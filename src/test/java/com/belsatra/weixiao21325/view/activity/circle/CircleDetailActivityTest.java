/*
 * Tests the class-circle post detail screen against the test server. It covers liking and taking
 * the like back, a like on a post removed meanwhile, replying, deleting one's own reply from the
 * menu on the reply text, and deleting or blocking a post, after which the screen closes. Every
 * test starts its own server and signs in, and open builds the screen for a post id and waits
 * until the post has loaded. Each action is checked both in the screen's fields and in the
 * server's tables.
 */
package com.belsatra.weixiao21325.view.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.server.SchoolServer;
import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CircleDetailActivityTest {

    @Test
    public void likesAPostAndTakesTheLikeBack() {
        SchoolServer server = TestSupport.startServer();
        TestSupport.signIn("teacher");
        CircleDetailActivity detail = open(3);
        TextView like = detail.findViewById(R.id.tv_like);

        like.performClick();
        // loved changes only after the server answers, so the test waits on it before counting the
        // "circle_loves" rows for post 3.
        TestSupport.idleUntil(() -> detail.circleItem.loved);
        assertEquals(1, server.store.where("circle_loves", "tid", 3).size());
        // The like text lists the likers by name, so the signed-in teacher's name must appear in
        // it.
        assertTrue(((TextView) detail.findViewById(R.id.tv_like_count)).getText().toString().contains("王老师"));

        like.performClick();
        TestSupport.idleUntil(() -> !detail.circleItem.loved);
        assertEquals(0, server.store.where("circle_loves", "tid", 3).size());
        // After the like is taken back the row is gone and the like count returns to 0.
        assertEquals(0, detail.circleItem.like);
    }

    @Test
    public void aLikeOnAPostDeletedMeanwhileShowsTheServersRefusal() {
        SchoolServer server = TestSupport.startServer();
        TestSupport.signIn("teacher");
        CircleDetailActivity detail = open(3);
        // The post is removed from the store after the screen has loaded it, so the like request
        // reaches a missing post.
        server.store.remove("circle_posts", server.store.find("circle_posts", "id", 3));

        detail.findViewById(R.id.tv_like).performClick();

        TestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("该动态已被删除", ShadowToast.getTextOfLatestToast());
        // A refused like must leave loved false.
        assertFalse(detail.circleItem.loved);
    }

    @Test
    public void repliesToAPost() {
        SchoolServer server = TestSupport.startServer();
        TestSupport.signIn("teacher");
        CircleDetailActivity detail = open(3);

        ((EditText) detail.findViewById(R.id.et_content)).setText("小明真能干！");
        detail.findViewById(R.id.btn_send).performClick();

        // The sent reply appears in the screen's replies list and once in the server's table, with
        // the teacher's uid 101.
        TestSupport.idleUntil(() -> detail.replies.size() == 1);
        assertEquals("小明真能干！", detail.replies.get(0).message);
        List<JsonObject> replies = server.store.where("circle_replies", "tid", 3);
        assertEquals(1, replies.size());
        assertEquals(101, replies.get(0).get("uid").getAsLong());
    }

    @Test
    public void deletesAnOwnReplyFromItsMenu() {
        SchoolServer server = TestSupport.startServer();
        TestSupport.signIn("teacher");
        CircleDetailActivity detail = open(1);
        XListView list = detail.findViewById(R.id.list_view);
        ListAdapter rows = list.getAdapter();
        // Position header count plus one is the second reply row of post 1, the teacher's reply to
        // the parent.
        TextView reply = rows.getView(list.getHeaderViewsCount() + 1, null, list).findViewById(R.id.tv_reply);
        assertEquals("王老师回复李家长:谢谢家长的支持。", reply.getText().toString());

        // Clicking the message span opens the reply menu, and item 1 of that menu deletes the
        // reply.
        messageSpan(reply).onClick(reply);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(1);

        // The post keeps one comment: reply 1002 is gone from the store and 1001 remains.
        TestSupport.idleUntil(() -> detail.circleItem.comments.list.size() == 1);
        assertNull(server.store.find("circle_replies", "pid", 1002));
        assertEquals(1001, detail.circleItem.comments.list.get(0).pid);
    }

    @Test
    public void theAuthorDeletesThePostAndTheScreenCloses() {
        SchoolServer server = TestSupport.startServer();
        TestSupport.signIn("parent");
        CircleDetailActivity detail = open(3);

        // tv_del asks for confirmation, and the positive button of that dialog sends the delete.
        detail.findViewById(R.id.tv_del).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        TestSupport.idleUntil(() -> server.store.find("circle_posts", "id", 3) == null);
        closesAfterShowingTheResult(detail);
    }

    @Test
    public void aSchoolAdminBlocksAnotherUsersPost() {
        SchoolServer server = TestSupport.startServer();
        // Sets user 102's usertype to 9 before signing in as that user; the test expects this to
        // turn the button on another user's post into a block button.
        server.store.find("users", "uid", 102).addProperty("usertype", 9);
        TestSupport.signIn("teacher2");
        CircleDetailActivity detail = open(2);
        TextView block = detail.findViewById(R.id.tv_del);
        assertEquals("屏蔽", block.getText().toString());

        block.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Blocking keeps the post row and sets its block flag to 1 instead of removing it.
        TestSupport.idleUntil(() -> server.store.find("circle_posts", "id", 2).get("block").getAsInt() == 1);
        closesAfterShowingTheResult(detail);
    }

    private static CircleDetailActivity open(long tid) {
        Intent intent = new Intent().putExtra("tid", tid).putExtra("title", "班级圈");
        CircleDetailActivity detail = Robolectric.buildActivity(CircleDetailActivity.class, intent).setup().get();
        TestSupport.idleUntil(() -> detail.circleItem != null);
        return detail;
    }

    /** The span over the reply's message, which opens the reply's menu. */
    private static ClickableSpan messageSpan(TextView reply) {
        Spanned text = (Spanned) reply.getText();
        ClickableSpan last = null;
        // Among all clickable spans it keeps the one that starts last, which the test takes as the
        // span over the message; the result is null if the text has none.
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (last == null || text.getSpanStart(span) > text.getSpanStart(last)) {
                last = span;
            }
        }
        return last;
    }

    /** The result stays on screen for a second before the screen closes. */
    private static void closesAfterShowingTheResult(Activity screen) {
        // Each poll advances the main looper clock by 100 ms, so a close delayed by about a second
        // happens within roughly ten polls.
        TestSupport.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return screen.isFinishing();
        });
    }
}
