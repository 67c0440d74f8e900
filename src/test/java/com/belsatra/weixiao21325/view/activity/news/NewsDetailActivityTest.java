/*
 * Tests the news detail screen, which openNews builds from the extras a news-list tap supplies,
 * including the view count as the "num" string. The tests check the shown fields and the view
 * count that is both shown and stored, and the reply bar that opens the comments screen. They also
 * check that a comment sent from that screen updates the count here, that the share button sets
 * SessionManager.isShowing, and that a missing news item shows a dialog that closes the screen.
 */
package com.belsatra.weixiao21325.view.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.controller.share.SessionManager;
import com.belsatra.weixiao21325.server.SchoolServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {
    private SchoolServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    /** A news item opened from the news list, as NewsItemClickListener opens it. */
    private static NewsDetailActivity openNews(long newsId, String num) {
        // The component is set by package and class name instead of a Context, and the intent is
        // built directly with NewsDetailActivity.
        Intent intent = new Intent();
        intent.setClassName("com.belsatra.weixiao21325", NewsDetailActivity.class.getName());
        intent.putExtra("newsId", newsId);
        intent.putExtra("moduleName", "校园新闻");
        intent.putExtra("title", "校园新闻");
        intent.putExtra("sid", AppConfig.schoolId);
        intent.putExtra("num", num);
        intent.putExtra("fromOtherSchool", false);
        return Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
    }

    private static String text(NewsDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aNewsItemShowsItsTextViewsAndReplyCountAndItsBarOpensTheComments() {
        TestSupport.signIn("parent");
        NewsDetailActivity activity = openNews(1, "35");
        // The reply count is filled after the news has loaded, so the test waits for both.
        TestSupport.idleUntil(() -> activity.news != null && text(activity, R.id.tv_reply_count).equals("2"));

        assertEquals("新学期开学典礼", text(activity, R.id.tv_title));
        assertTrue(text(activity, R.id.tv_time).startsWith("2026-03-02"));
        assertTrue(text(activity, R.id.tv_content).startsWith("3月2日上午8点在操场举行新学期开学典礼"));
        // The num extra "35" becomes 36 both on screen and in the stored viewnum, so opening the
        // item counts one view.
        assertEquals("36", text(activity, R.id.tv_view_num));
        assertEquals("36", server.store.find("news", "newsid", 1).get("viewnum").getAsString());

        activity.findViewById(R.id.ll_reply).performClick();
        Intent replies = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsReplyActivity.class.getName(), replies.getComponent().getClassName());
        // The comments screen receives the news id as the "nid" extra.
        assertEquals(1L, replies.getLongExtra("nid", 0));
    }

    @Test
    public void aCommentWrittenOnTheCommentScreenUpdatesTheCountOnTheNewsScreen() {
        TestSupport.signIn("teacher");
        NewsDetailActivity activity = openNews(1, "35");
        TestSupport.idleUntil(() -> text(activity, R.id.tv_reply_count).equals("2"));
        activity.findViewById(R.id.ll_reply).performClick();
        // The comments screen is built from the intent the reply bar started, while the news
        // screen stays alive.
        NewsReplyActivity replies = Robolectric.buildActivity(NewsReplyActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        TestSupport.idleUntil(() -> replies.replyEntity != null);

        ((EditText) replies.findViewById(R.id.et_content)).setText("期待运动会");
        replies.findViewById(R.id.btn_send).performClick();

        // The count on the still-open news screen is expected to change from 2 to 3 after the
        // send, without reopening it.
        TestSupport.idleUntil(() -> text(activity, R.id.tv_reply_count).equals("3"));
    }

    @Test
    public void theShareButtonHandsTheNewsToTheSharePanel() {
        TestSupport.signIn("parent");
        NewsDetailActivity activity = openNews(2, "18");
        TestSupport.idleUntil(() -> activity.news != null);
        // The static flag persists between tests, so it is reset here. A true value afterwards can
        // then only come from this click.
        SessionManager.isShowing = false;

        assertTrue(activity.findViewById(R.id.sub_title_bar_ll_right).isShown());
        activity.findViewById(R.id.sub_title_bar_ll_right).performClick();

        assertTrue(SessionManager.isShowing);
    }

    @Test
    public void aDeletedNewsItemShowsTheServersMessageAndTheScreenClosesOnOk() {
        TestSupport.signIn("parent");
        // News 99 is not in the store, so the load gets the server's deletion message.
        NewsDetailActivity activity = openNews(99, "0");
        // The test waits for the loading view to go, then checks the dialog.
        TestSupport.idleUntil(() -> activity.loadingView.getVisibility() == View.GONE);

        assertEquals("该校讯已被删除", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_first).performClick();
        // Pressing btn_first in the dialog finishes the screen.
        assertTrue(activity.isFinishing());
    }
}
