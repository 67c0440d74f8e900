/*
 * Tests the bureau notice list, reached through the chat list's type 12 entry, against the test
 * server. With a valid session the list loads two notices newest first, and a tap opens the detail
 * screen and records the notice as read. With every stored session token overwritten, the list
 * shows the server's refusal in its tips area. Each test signs in as the bureau, and open builds
 * the screen with the entry's type and title.
 */
package com.belsatra.weixiao21325.view.activity.bureauchatnotify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.controller.feature.NewsReadController;
import com.belsatra.weixiao21325.server.SchoolServer;
import com.belsatra.weixiao21325.view.activity.news.NewsDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The bureau's notices, opened from the chat list's bureau news entry (type 12).
 */
@RunWith(RobolectricTestRunner.class)
public class BureauNewsNotifyListActivityTest {
    private SchoolServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn("bureau");
    }

    @Test
    public void theNoticesListNewestFirstAndATapOpensOneAndMarksItRead() {
        BureauNewsNotifyListActivity list = open();
        // The loading view is hidden once the request has been answered, so its GONE state marks
        // the list as filled.
        TestSupport.idleUntil(() -> list.findViewById(R.id.rl_loading).getVisibility() == View.GONE);

        assertEquals(2, list.notices.size());
        assertEquals("关于开展校园安全大检查的通知", list.notices.get(0).getTitle());
        ListView listView = list.findViewById(R.id.lv_notices);
        // Row 0 is the newest notice, id 6; its detail intent carries that id and the screen's
        // title.
        listView.performItemClick(null, 0, 0);

        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(6L, detail.getLongExtra("newsId", 0));
        assertEquals("教育局通知", detail.getStringExtra("title"));
        // NewsReadController's read list for uid 901 must now start with notice 6.
        assertEquals(6L, new NewsReadController().getReadList(901).get(0).id);
    }

    @Test
    public void aRefusalIsShownInTheTips() {
        // Every server session gets a token the app does not hold, so the list request is refused.
        server.store.rows("sessions").forEach(session -> session.addProperty("token", "stale"));

        BureauNewsNotifyListActivity list = open();

        TestSupport.idleUntil(() -> list.findViewById(R.id.rl_tips).isShown());
        // The refusal text from the server is shown in the tips view instead of the list.
        assertEquals("登录已失效，请重新登录", ((TextView) list.findViewById(R.id.tv_tips_text)).getText().toString());
    }

    private static BureauNewsNotifyListActivity open() {
        // type is passed as a long and title as a string, the same extras the chat list entry
        // supplies.
        Intent intent = new Intent().putExtra("type", 12L).putExtra("title", "教育局通知");
        return Robolectric.buildActivity(BureauNewsNotifyListActivity.class, intent).setup().get();
    }
}
