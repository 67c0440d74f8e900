/*
 * Tests the news-composing screen reached from the news list. setUp signs in a school admin
 * through NewsListActivityTest's helpers, opens the list, clicks its add button and builds the
 * compose screen from the exact intent the list fired, so the screen gets the same extras it would
 * in the app. fill types a subject and a body and presses send, so every call is a send attempt.
 * One test checks that a new item is stored under module 10007 and the list reloads with it on
 * top. The other checks that blank fields are refused with toasts and nothing is stored.
 */
package com.belsatra.weixiao21325.view.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsSendActivityTest {
    private SchoolServer server;
    /**
     * Kept so the tests can watch the list's adapter reload after the compose screen sends.
     */
    private NewsListActivity list;
    private NewsSendActivity activity;

    /** An admin opens the news module and presses its add button. */
    @Before
    public void setUp() {
        server = TestSupport.startServer();
        NewsListActivityTest.signInAsSchoolAdmin(server);
        list = NewsListActivityTest.openNewsModule();
        list.findViewById(R.id.sub_title_bar_ll_right).performClick();
        Intent send = shadowOf(list).getNextStartedActivity();
        // Proves the add button starts this screen before the test builds it.
        assertEquals(NewsSendActivity.class.getName(), send.getComponent().getClassName());
        activity = Robolectric.buildActivity(NewsSendActivity.class, send).setup().get();
    }

    /**
     * Sets both fields before the click, so each call checks the two fields together as one send.
     */
    private void fill(String subject, String content) {
        ((EditText) activity.findViewById(R.id.et_subject)).setText(subject);
        ((EditText) activity.findViewById(R.id.et_content)).setText(content);
        activity.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();
    }

    @Test
    public void anAdminPublishesNewsToTheSchoolAndTheListReloads() {
        fill("家长开放日", "4月10日举行家长开放日，欢迎家长到校听课。");

        // Three rows are the two news items already stored under module 10007 (see the second
        // test) plus the one just sent.
        TestSupport.idleUntil(() -> list.adapter.getCount() == 3);
        // The new item is shown first, at row 0.
        assertEquals("家长开放日", NewsListActivityTest.title(list.findViewById(R.id.lv_news), 0));
        List<JsonObject> news = server.store.where("news", "mid", 10007);
        // The insert is appended, so the last matching record is the one just sent.
        JsonObject stored = news.get(news.size() - 1);
        assertEquals("4月10日举行家长开放日，欢迎家长到校听课。", stored.get("message").getAsString());
        // These ids come from the signed-in admin's session as the test server records it.
        assertEquals(101, stored.get("uid").getAsLong());
        assertEquals(1, stored.get("sid").getAsLong());
        // Advancing the main looper two seconds runs any posted delayed work; only after that must
        // the screen be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSubjectAndATextAreNeeded() {
        fill("", "没有标题的内容");
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        // A body of one space is refused, so the body is checked after trimming, not only for
        // length zero.
        fill("只有标题", " ");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        // Still the two stored items, so neither refused attempt reached the server, and the
        // screen stays open.
        assertEquals(2, server.store.where("news", "mid", 10007).size());
        assertFalse(activity.isFinishing());
    }
}
