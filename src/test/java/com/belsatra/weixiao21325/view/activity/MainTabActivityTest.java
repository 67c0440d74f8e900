/*
 * Robolectric tests of the main tabbed screen, run against the TestSupport server. Tests edit the
 * server's store (its sessions, weather and users rows) to set up each case. open() closes any
 * screen opened before and first lets that screen's pending loads finish, because the tab
 * fragments are shared between screens. tearDown closes the last screen. Many waits use
 * idleUntilDelayed with a wall-clock deadline, so delayed work has time to run before the checks.
 */
package com.belsatra.weixiao21325.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.controller.feature.RedDotManager;
import com.belsatra.weixiao21325.controller.service.CommonIntentService;
import com.belsatra.weixiao21325.controller.utils.FileUtils;
import com.belsatra.weixiao21325.model.settings.SessionStore;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.server.SchoolServer;
import com.belsatra.weixiao21325.view.activity.other.WebViewActivity;
import com.belsatra.weixiao21325.view.fragment.growth.MessageFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {
    /**
     * The order matches pager positions 0 to 4 and the space-separated tab names. assertTabsOpen
     * indexes both names and content by it.
     */
    private static final int[] TABS = {R.id.ll_news, R.id.ll_chats, R.id.ll_circle, R.id.ll_me, R.id.ll_weike};

    private SchoolServer server;
    private ActivityController<MainTabActivity> controller;

    @Before
    public void setUp() {
        // The server is kept so tests can change its store before the screen loads.
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        close();
    }

    @Test
    public void aParentsTabsAreNamedByTheServerAndEachOpensWithItsData() {
        // There is one expected text per tab, in TABS order. For example, tab 4 (ll_weike) must
        // show "微币：".
        assertTabsOpen("parent", "学校 班级 消息 成长 微课", "春季运动会报名通知", "一年级(1)班", "消息", "成长空间", "微币：");
    }

    @Test
    public void aTeachersFourthTabIsTheModuleGridInsteadOfGrowth() {
        // Only the fourth name and its content differ from the parent's.
        assertTabsOpen("teacher", "学校 班级 消息 办公 微课", "春季运动会报名通知", "一年级(1)班 有新的加入申请", "消息", "请假", "微课");
    }

    @Test
    public void aRestartChecksTheLoginAndARefusedOneSignsOutWithTheServersReason() {
        TestSupport.signIn("parent");
        // Restarting through the splash with the stored session gives a home intent that asks for
        // a login check.
        Intent home = restart();
        assertTrue(home.getBooleanExtra(MainTabActivity.ACTION_NEED_CHECK_LOGIN, false));
        MainTabActivity main = open(home);
        // Waiting a second lets the check finish; a valid session leaves the screen open.
        long until = System.currentTimeMillis() + 1000;
        TestSupport.idleUntilDelayed(() -> System.currentTimeMillis() > until);
        assertFalse(main.isFinishing());

        home = restart();
        // Removing every session row makes the server refuse the next check.
        server.store.rows("sessions").forEach(session -> server.store.remove("sessions", session));
        main = open(home);

        // A refused check clears the uid to 0 and keeps the server's reason as the login error.
        TestSupport.idleUntilDelayed(() -> UserSession.getInstance().getUid() == 0);
        assertEquals("登录已失效，请重新登录", UserSession.getInstance().getLoginErrorMessage());
        TestSupport.idleUntilDelayed(main::isFinishing);
    }

    @Test
    public void theSpecialEventIsOfferedOnceAndOpensItsPage() {
        Intent home = TestSupport.signIn("parent");
        MainTabActivity main = open(home);
        // The dialog appears only after some delayed work, so the test waits for it.
        TestSupport.idleUntilDelayed(() -> !eventDialogs().isEmpty());
        Dialog dialog = eventDialogs().get(0);
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.btn_first).performClick();

        assertFalse(dialog.isShowing());
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The url starts with the server base and the event's path with id=1, followed by further
        // query parameters.
        assertTrue(page.getStringExtra("url").startsWith(System.getProperty("app.server") + "WebView/Activity/index?id=1&"));
        assertEquals(1, page.getLongExtra("eventId", 0));
        assertEquals(10, page.getIntExtra("type", 0));

        // The page records the event as seen; the next start offers nothing.
        Robolectric.buildActivity(WebViewActivity.class, page).setup();
        assertEquals(1, SessionStore.getInstance().getLastEventId());
        open(home);
        // getShownDialogs keeps dialogs shown earlier in the test, so a count of 1 after 1.5 s
        // means the second start added none.
        long until = System.currentTimeMillis() + 1500;
        TestSupport.idleUntilDelayed(() -> System.currentTimeMillis() > until);
        assertEquals(1, eventDialogs().size());
    }

    @Test
    public void theStartFetchesTheRedDotsAndTheGrowthTabsShowsUntilTheTabIsOpened() {
        MainTabActivity main = open(TestSupport.signIn("parent"));
        // The test waits for the red-dot fetch to mark module 10007 as new; that module shows as
        // the growth tab's dot.
        TestSupport.idleUntilDelayed(() -> RedDotManager.getInstance().hasNewInModule(10007));
        View bar = main.findViewById(R.id.bar);
        View growthDot = bar.findViewById(R.id.iv_me_new);
        assertEquals(View.VISIBLE, growthDot.getVisibility());

        bar.findViewById(R.id.ll_me).performClick();
        // Runs the work the tab click posted, so the dot's visibility is current.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.INVISIBLE, growthDot.getVisibility());
        // The dot stays hidden on a fresh screen, so the opened state was kept outside the screen.
        MainTabActivity again = open(main.getIntent());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.bar).findViewById(R.id.iv_me_new).getVisibility());
    }

    @Test
    public void theTitleBarShowsTomorrowsWeatherOfTheUsersCityFromTheServer() {
        // The copy keeps the row with id 1 unchanged. Index 1 of forecast is the day shown as
        // tomorrow. The expected "3℃~ 19℃" takes the low from this edit and the high from the
        // copied row.
        JsonObject city = server.store.find("weather", "id", 1).deepCopy();
        city.addProperty("city", "另一市");
        city.getAsJsonArray("forecast").get(1).getAsJsonObject().addProperty("low", "低温 3℃");
        server.store.insert("weather", "id", city);
        // Points the users row with uid 201 at the copied city, so the weather line follows that
        // city.
        server.store.find("users", "uid", 201).addProperty("residecity", "另一市");
        MainTabActivity main = open(TestSupport.signIn("parent"));

        TestSupport.idleUntilDelayed(() -> TestSupport.shown(main.findViewById(R.id.pager)).contains("明日天气: 3℃~ 19℃"));
    }

    @Test
    public void withoutAForecastTheWeatherKeepsItsPlaceholder() {
        // With every weather row removed, the server has no forecast to give.
        server.store.rows("weather").forEach(row -> server.store.remove("weather", row));
        MainTabActivity main = open(TestSupport.signIn("parent"));

        TestSupport.idleUntilDelayed(() -> TestSupport.shown(main.findViewById(R.id.pager)).contains("明日天气: --"));
        // The extra second shows the placeholder is not replaced by a later answer.
        long until = System.currentTimeMillis() + 1000;
        TestSupport.idleUntilDelayed(() -> System.currentTimeMillis() > until);
        assertTrue(TestSupport.shown(main.findViewById(R.id.pager)).contains("明日天气: --"));
    }

    @Test
    public void theStartClearsWeekOldAttachmentsAndTheCloseEmptiesTheTempFolder() throws IOException {
        File old = new File(FileUtils.getAttachmentDir(), "old.amr");
        File recent = new File(FileUtils.getAttachmentDir(), "recent.amr");
        File temp = new File(FileUtils.getTempDir(), "crop.jpg");
        for (File file : new File[]{old, recent, temp}) {
            assertTrue(file.createNewFile());
        }
        // Eight days back is past the one-week limit, while recent keeps the current time.
        assertTrue(old.setLastModified(System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000));

        MainTabActivity main = open(TestSupport.signIn("parent"));
        Intent service;
        // Other started services are skipped until the CommonIntentService intent comes up.
        do {
            service = shadowOf(main).getNextStartedService();
        } while (!CommonIntentService.class.getName().equals(service.getComponent().getClassName()));
        assertEquals(CommonIntentService.ACTION_CLEAR_OLD_ATT, service.getAction());
        // Runs the service's handling synchronously, so the files can be checked right after.
        Robolectric.buildIntentService(CommonIntentService.class, service).create().handleIntent();

        assertFalse(old.exists());
        assertTrue(recent.exists());
        // Closing the screen is what empties the temp folder; the attachments are left to the
        // service.
        close();
        assertFalse(temp.exists());
    }

    @Test
    public void aParentsClosedMainScreenLeavesNoMessageTabForTheNext() {
        open(TestSupport.signIn("parent"));
        // After the screen closes, getInstance must build a new tab, so the next screen does not
        // reuse this one.
        MessageFragment messages = MessageFragment.getInstance();
        close();
        assertNotSame(messages, MessageFragment.getInstance());
    }

    @Test
    public void theFirstStartsGuideOverlayGoesAtATouchAndStaysGone() {
        MainTabActivity main = open(TestSupport.signIn("parent"));
        View masking = main.findViewById(R.id.ll_masking);
        assertTrue(masking.isShown());

        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (10, 10) is enough to dismiss the overlay.
        masking.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));

        assertFalse(masking.isShown());
        MainTabActivity again = open(main.getIntent());
        assertFalse(again.findViewById(R.id.ll_masking).isShown());
    }

    @Test
    public void aTeachersWorkTabShowsItsDotOnceItsModulesArriveWithNewsUnread() {
        MainTabActivity main = open(TestSupport.signIn("teacher"));
        View bar = main.findViewById(R.id.bar);
        TestSupport.idleUntilDelayed(() -> RedDotManager.getInstance().hasAnyNew());
        assertEquals(View.INVISIBLE, bar.findViewById(R.id.iv_me_new).getVisibility());

        bar.findViewById(R.id.ll_me).performClick();

        TestSupport.idleUntilDelayed(() -> bar.findViewById(R.id.iv_me_new).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theGrowthGuideStepsThroughItsPicturesThenOpensTheGrowthTab() {
        MainTabActivity main = open(TestSupport.signIn("parent"));
        View guide = main.findViewById(R.id.ll_growth_masking);
        View picture = main.findViewById(R.id.iv_recommend);
        assertTrue(guide.isShown());

        main.findViewById(R.id.ll_click).performClick();
        // Four pictures are stepped through, and the fifth tap closes the guide.
        for (int i = 0; i < 4; i++) {
            assertTrue(picture.isShown());
            picture.performClick();
        }
        picture.performClick();

        assertFalse(guide.isShown());
        // The guide ends with the pager on position 2 and does not show again on a new screen.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        assertFalse(open(main.getIntent()).findViewById(R.id.ll_growth_masking).isShown());
    }

    /** Signs in, then taps each tab: it becomes the page and the title, and shows its content. */
    private void assertTabsOpen(String account, String names, String... content) {
        MainTabActivity main = open(TestSupport.signIn(account));
        View bar = main.findViewById(R.id.bar);
        ViewPager pager = main.findViewById(R.id.pager);
        // The test waits until the bar shows the server's names before any tab is tapped.
        TestSupport.idleUntilDelayed(() -> TestSupport.shown(bar).equals(names));
        for (int i = 0; i < TABS.length; i++) {
            bar.findViewById(TABS[i]).performClick();
            // The copy gives the lambda an effectively final index.
            int tab = i;
            // The text is searched in that tab's own page view only, not in the whole screen.
            TestSupport.idleUntilDelayed(() -> TestSupport.shown(page(pager, tab)).contains(content[tab]));
            assertEquals(tab, pager.getCurrentItem());
            assertEquals(names.split(" ")[tab], main.getTitle().toString());
        }
    }

    /** Starts the app again with the stored session: the splash gives the home screen's intent. */
    private static Intent restart() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand the started intent back out.
        TestSupport.idleUntilDelayed(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens the main screen, closing the one opened before (the tabs are shared singletons). */
    private MainTabActivity open(Intent home) {
        // Only one main screen is live at a time, since the tabs are shared.
        close();
        controller = Robolectric.buildActivity(MainTabActivity.class, home).setup();
        return controller.get();
    }

    private void close() {
        if (controller != null) {
            // The tabs answer their pending loads first: a fragment called back after its screen
            // is gone has no activity left to draw with.
            long until = System.currentTimeMillis() + 700;
            // A 700 ms wall-clock deadline gives the tabs time to answer their pending loads.
            TestSupport.idleUntilDelayed(() -> System.currentTimeMillis() > until);
            // The screen is taken down in lifecycle order; the null below makes a second close do
            // nothing.
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    /** The special-event dialogs shown so far. */
    private static List<Dialog> eventDialogs() {
        List<Dialog> found = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView title = dialog.findViewById(R.id.tv_title);
            // Event dialogs are picked out from all shown dialogs by their title text.
            if (title != null && "春季亲子运动会开始报名啦".equals(title.getText().toString())) {
                found.add(dialog);
            }
        }
        return found;
    }

    private static View page(ViewPager pager, int tab) {
        // This relies on getItem returning the fragment the pager is showing, since the view read
        // is that fragment's.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }
}
