/*
 * Tests the headline detail screen for news 3 as the "bureau" user. open() builds an intent with
 * the extras a list tap supplies (newsId, title, sid, num, schoolname) and sets up the activity,
 * and text() reads a TextView. One test waits for detailEntity and then checks the shown fields,
 * the hidden loading view and the copy button. The other removes the news row from the server
 * store first and expects the error tips.
 */
package com.belsatra.weixiao21325.view.activity.news;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.server.SchoolServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A headline opened from the headline list (news 3, of the second primary school).
 */
@RunWith(RobolectricTestRunner.class)
public class HeadlineDetailActivityTest {
    private SchoolServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn("bureau");
    }

    @Test
    public void theHeadlineShowsAndItsTextCanBeCopied() {
        HeadlineDetailActivity detail = open(3);
        // detailEntity is filled only after the load, so the field assertions wait for it.
        TestSupport.idleUntil(() -> detail.detailEntity != null);

        assertEquals("第二小学读书节开幕", text(detail, R.id.tv_title));
        assertEquals("示例第二小学", text(detail, R.id.tv_school));
        // The intent's num extra is "9", and the screen is expected to show 10, one more.
        assertEquals("10", text(detail, R.id.tv_view_num));
        // trim ignores any whitespace around the body, both here and in the clipboard check.
        assertEquals("3月5日，第二小学第十届读书节开幕，全校师生共读经典。", text(detail, R.id.tv_content).trim());
        assertEquals(View.GONE, detail.findViewById(R.id.rl_loading).getVisibility());

        detail.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("3月5日，第二小学第十届读书节开幕，全校师生共读经典。", clipboard.getPrimaryClip().getItemAt(0).getText().toString().trim());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDeletedHeadlineShowsTheErrorTips() {
        // The row is removed before the screen opens, so the load finds no news 3.
        server.store.remove("news", server.store.find("news", "newsid", 3));

        HeadlineDetailActivity detail = open(3);

        TestSupport.idleUntil(() -> detail.findViewById(R.id.rl_tips).isShown());
        // The expected text comes from the string resource rather than a literal.
        assertEquals(detail.getString(R.string.network_or_server_error), text(detail, R.id.tv_tips_text));
    }

    private static HeadlineDetailActivity open(long newsId) {
        Intent intent = new Intent().putExtra("newsId", newsId).putExtra("title", "头条")
                .putExtra("sid", "1").putExtra("num", "9").putExtra("schoolname", "示例第二小学");
        return Robolectric.buildActivity(HeadlineDetailActivity.class, intent).setup().get();
    }

    private static String text(HeadlineDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }
}
