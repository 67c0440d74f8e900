/*
 * Tests the comments screen of news item 1. openComments builds it from the reply-bar extras and
 * waits until replyEntity has loaded. row() inflates an adapter row and returns its ll_bottom
 * part, which takes the clicks and long presses. menu() long-presses that part and picks an entry
 * from the dialog's list, and stored() reads the server's news_replies rows for news 1. The tests
 * cover ordering and quotes, time format, posting and answering, empty input, and the long-press
 * menu's copy, delete and hide entries for different users.
 */
package com.belsatra.weixiao21325.view.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.server.SchoolServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsReplyActivityTest {
    private SchoolServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    /** The comments of news item 1, opened from its news screen as ReplyClickListener opens them. */
    private static NewsReplyActivity openComments() {
        Intent intent = new Intent();
        intent.setClassName("com.belsatra.weixiao21325", NewsReplyActivity.class.getName());
        intent.putExtra("nid", 1L);
        intent.putExtra("sid", AppConfig.schoolId);
        intent.putExtra("fromOtherSchool", false);
        NewsReplyActivity activity = Robolectric.buildActivity(NewsReplyActivity.class, intent).setup().get();
        TestSupport.idleUntil(() -> activity.replyEntity != null);
        return activity;
    }

    private static View row(NewsReplyActivity activity, int index) {
        // Passing null as convertView inflates a new row for every call, so a row read after an
        // update reflects the adapter's current data.
        return activity.adapter.getView(index, null, activity.listView).findViewById(R.id.ll_bottom);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String title(NewsReplyActivity activity) {
        return ((TextView) activity.findViewById(R.id.sub_title_bar_tv_title)).getText().toString();
    }

    private static void send(NewsReplyActivity activity, String message) {
        ((EditText) activity.findViewById(R.id.et_content)).setText(message);
        activity.findViewById(R.id.btn_send).performClick();
    }

    /** Long-presses a comment and picks an entry of its menu. */
    private static void menu(NewsReplyActivity activity, int index, int item) {
        row(activity, index).performLongClick();
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog);
        // Only the position is used: item is passed as both the position and the id, and the view
        // is null.
        items.performItemClick(null, item, item);
    }

    private List<JsonObject> stored() {
        // The rows come back in storage order, so the tests read index 2 as the comment added
        // after the two seeded ones.
        return server.store.where("news_replies", "newsid", 1);
    }

    @Test
    public void theCommentsShowNewestFirstWithTheQuotedCommentTheyAnswer() {
        TestSupport.signIn("parent");
        NewsReplyActivity activity = openComments();

        assertEquals(2, activity.adapter.getCount());
        assertEquals("评论(2)", title(activity));
        View newest = row(activity, 0);
        assertEquals("赵老师", text(newest, R.id.tv_name));
        assertEquals("谢谢家长的支持！", text(newest, R.id.tv_reply));
        // The newest comment answers the older one, so only its quoted block is shown; row 1 has
        // none.
        assertEquals(View.VISIBLE, newest.findViewById(R.id.ll_reply_reply).getVisibility());
        assertTrue(text(newest, R.id.tv_reply_content).contains("开学典礼很隆重"));
        assertEquals(View.GONE, row(activity, 1).findViewById(R.id.ll_reply_reply).getVisibility());
    }

    @Test
    public void anEarlierDaysCommentShowsItsDateAndTodaysOnlyItsTime() {
        // dateline is stored in seconds, which is why the value is multiplied by 1000 when
        // formatted below.
        long now = System.currentTimeMillis() / 1000;
        // Comment cid 1, which is row 1, gets the current time. This makes row 1's time today's,
        // while row 0 keeps its seeded time from an earlier day.
        server.store.find("news_replies", "cid", 1).addProperty("dateline", now);
        TestSupport.signIn("parent");
        NewsReplyActivity activity = openComments();

        assertEquals(new SimpleDateFormat("MM-dd HH:mm").format(new Date(1772430000000L)), text(row(activity, 0), R.id.tv_time));
        // A time from today is expected to show only hours and minutes; row 0 shows month-day as
        // well.
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date(now * 1000)), text(row(activity, 1), R.id.tv_time));
    }

    @Test
    public void aCommentIsPostedThroughTheReplyBoxAndGoesOnTop() {
        TestSupport.signIn("teacher");
        NewsReplyActivity activity = openComments();
        // The reply box is shown to the teacher.
        assertTrue(activity.inputView.isShown());

        send(activity, "典礼办得真好");

        TestSupport.idleUntil(() -> activity.adapter.getCount() == 3);
        assertEquals("典礼办得真好", text(row(activity, 0), R.id.tv_reply));
        assertEquals("王老师", text(row(activity, 0), R.id.tv_name));
        assertEquals("评论(3)", title(activity));
        // The input box is cleared after a successful send.
        assertEquals("", ((EditText) activity.findViewById(R.id.et_content)).getText().toString());
        JsonObject reply = stored().get(2);
        assertEquals("典礼办得真好", reply.get("message").getAsString());
        // uid 101 is the signed-in teacher, and type 0 is stored for a plain comment.
        assertEquals(101, reply.get("uid").getAsLong());
        assertEquals(0, reply.get("type").getAsInt());
    }

    @Test
    public void tappingSomeoneElsesCommentAnswersItWithAQuote() {
        TestSupport.signIn("teacher");
        NewsReplyActivity activity = openComments();

        row(activity, 0).performClick();
        // Tapping another user's comment turns the hint into "回复赵老师：".
        assertEquals("回复赵老师：", ((EditText) activity.findViewById(R.id.et_content)).getHint().toString());
        send(activity, "不客气");

        TestSupport.idleUntil(() -> activity.adapter.getCount() == 3);
        // The answer is stored with the quoted author and text wrapped in [quote]…[/quote] ahead
        // of the new message.
        assertEquals("[quote]赵老师：谢谢家长的支持！[/quote]不客气", stored().get(2).get("message").getAsString());
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.ll_reply_reply).getVisibility());
    }

    @Test
    public void anEmptyCommentIsNotSent() {
        TestSupport.signIn("teacher");
        NewsReplyActivity activity = openComments();

        // Whitespace-only text counts as empty: a toast appears, and the store still holds the 2
        // seeded rows.
        send(activity, "   ");

        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        assertEquals(2, stored().size());
    }

    @Test
    public void theLongPressMenuCopiesACommentsText() {
        TestSupport.signIn("parent");
        NewsReplyActivity activity = openComments();

        // Menu entry 0 on row 0 copies that comment's text to the clipboard.
        menu(activity, 0, 0);

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("谢谢家长的支持！", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制回复内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAuthorDeletesOwnCommentFromTheLongPressMenu() {
        TestSupport.signIn("parent");
        NewsReplyActivity activity = openComments();

        // Row 1 is the parent's own comment (cid 1), and entry 1 asks to delete it. Deletion
        // follows the btn_first confirmation.
        menu(activity, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_first).performClick();

        TestSupport.idleUntil(() -> activity.adapter.getCount() == 1);
        assertEquals("评论(1)", title(activity));
        assertNull(server.store.find("news_replies", "cid", 1));
    }

    @Test
    public void aSchoolAdminHidesSomeoneElsesCommentAndShowsItAgainFromTheLongPressMenu() {
        NewsListActivityTest.signInAsSchoolAdmin(server);
        NewsReplyActivity activity = openComments();

        // Entry 2 on row 1 hides the comment. The same entry, picked again below, shows it again.
        menu(activity, 1, 2);

        // A hidden comment's name is shown with the "（已屏蔽）" suffix, and the stored marked field
        // becomes 1.
        TestSupport.idleUntil(() -> text(row(activity, 1), R.id.tv_name).equals("李家长（已屏蔽）"));
        assertEquals("已屏蔽", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store.find("news_replies", "cid", 1).get("marked").getAsInt());

        menu(activity, 1, 2);

        TestSupport.idleUntil(() -> text(row(activity, 1), R.id.tv_name).equals("李家长"));
        assertEquals("已取消屏蔽", ShadowToast.getTextOfLatestToast());
        // Showing the comment again sets marked back to 0 and removes the suffix.
        assertEquals(0, server.store.find("news_replies", "cid", 1).get("marked").getAsInt());
    }
}
