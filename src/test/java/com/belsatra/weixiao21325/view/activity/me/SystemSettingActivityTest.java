/*
 * Robolectric tests that open the settings screen signed in as "parent" and check the cache row,
 * the feedback row's badge and the exit button. Before each test, setUp starts the server, signs
 * in and builds the activity with a "title" extra, then keeps the activity and its setting list
 * for the tests. The tests refer to rows by adapter position and turn each position into an
 * attached child through row().
 */
package com.belsatra.weixiao21325.view.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.activity.SplashScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SystemSettingActivityTest {
    private SystemSettingActivity settings;
    private ListView list;

    /** The parent, who has an unread reply to their feedback, opens the Me menu's "系统设置". */
    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.signIn("parent");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemSettingActivity.class);
        intent.putExtra("title", "系统设置");
        settings = Robolectric.buildActivity(SystemSettingActivity.class, intent).setup().get();
        list = settings.findViewById(R.id.lv_setting);
    }

    /**
     * Converts an adapter position into a child index, because getChildAt counts only attached
     * children, starting from the first visible one. For example, when the first visible position
     * is 0, position 2 is child 2; when the list has scrolled by one, it is child 1.
     */
    private View row(int position) {
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    @Test
    public void theCacheRowShowsItsSizeAndClearsTheCache() {
        // The size text arrives after setup, so the condition waits until the session has a
        // summary and row 1 shows it. The null check keeps equals from being called on a missing
        // summary.
        TestSupport.idleUntil(() -> UserSession.getInstance().getSummaryText() != null
                && UserSession.getInstance().getSummaryText().equals(((TextView) row(1).findViewById(R.id.tv_text)).getText().toString()));
        // Only the position matters to this assertion; the id passed is 0.
        list.performItemClick(row(1), 1, 0);
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnreadFeedbackReplyBadgesTheFeedbackRow() {
        TestSupport.idleUntil(() -> row(2).findViewById(R.id.iv_new).getVisibility() == View.VISIBLE);
        assertEquals("意见反馈", ((TextView) row(2).findViewById(R.id.txt_setting_name)).getText().toString());
        assertTrue(UserSession.getInstance().hasNewFeedbackReply());
    }

    @Test
    public void loggingOutClearsTheSessionAndOpensTheLoginScreen() {
        settings.findViewById(R.id.btn_exit).performClick();
        // Logging out takes effect only after btn_first in the confirmation dialog is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_first).performClick();

        // A cleared session reports uid 0.
        assertEquals(0, UserSession.getInstance().getUid());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), login.getComponent().getClassName());
        // The test waits for isFinishing instead of asserting it at once, so the activity may
        // finish after the splash intent has been recorded.
        TestSupport.idleUntil(settings::isFinishing);
    }
}
