/*
 * Opens MainTabActivity as the seeded teacher, selects the explore tab through the bar's ll_me
 * button, and checks the module grid the server sends. The tests cover the grid's grouped text,
 * the screen or address each module opens, the coming-soon toast for modules with neither, the
 * check-in flow, and the waiting-for-approval case. Grid text is read as one string from
 * TestSupport.shown, and a module is tapped through the parent of the view that TestSupport.find
 * returns for its name. Server rows are changed through server.store before the activity is built,
 * so the first load sees the change.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.server.SchoolServer;
import com.belsatra.weixiao21325.view.activity.MainTabActivity;
import com.belsatra.weixiao21325.view.activity.checkin.CheckInActivity;
import com.belsatra.weixiao21325.view.activity.forums.ForumsListActivity;
import com.belsatra.weixiao21325.view.activity.leave.LeaveActivity;
import com.belsatra.weixiao21325.view.activity.other.WebViewActivity;
import com.belsatra.weixiao21325.view.activity.school2school.SchoolContactListActivity;
import com.belsatra.weixiao21325.view.activity.wiki.KnowledgePagerActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class ExploreFragmentTest {
    private SchoolServer server;
    private ActivityController<MainTabActivity> controller;
    private MainTabActivity main;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // The answers still on their way are taken in while the tabs have their screen.
        long until = System.currentTimeMillis() + 700;
        // The deadline uses wall-clock time, so each teardown takes at least 700 ms.
        TestSupport.idleUntilDelayed(() -> System.currentTimeMillis() > until);
        controller.pause().stop().destroy();
    }

    @Test
    public void aTeachersModuleGridComesFromTheServerInItsGroups() {
        View explore = openExploreTab();

        String shown = TestSupport.shown(explore);
        // Passing shown as the message prints the whole screen text if the check fails; the
        // expected text must appear as one unbroken run, group heading first.
        assertTrue(shown, shown.contains("办公应用 请假 校历 签到 我的微课 学校管理 学校主页 校园论坛 学校通讯录 我的工资"));
    }

    @Test
    public void eachModuleOpensItsScreen() {
        View explore = openExploreTab();
        // This local variable hides the server field; it holds the app.server system property, the
        // base address that the web module URLs start with.
        String server = System.getProperty("app.server");

        Intent leave = tap(explore, "请假", LeaveActivity.class);
        assertEquals("请假", leave.getStringExtra("title"));
        Intent calendar = tap(explore, "校历", WebViewActivity.class);
        assertTrue(calendar.getStringExtra("url").startsWith(server + "WebView/Calendar/index?"));
        // The query carries the signed-in teacher's uid 101 and school 1, with cid 0.
        assertTrue(calendar.getStringExtra("url").contains("&uid=101&sid=1&cid=0&grade="));
        Intent checkIn = tap(explore, "签到", CheckInActivity.class);
        assertEquals(CheckInActivity.TAB_CHECK_IN, checkIn.getIntExtra("tab", -1));
        // The default of 0 makes a missing status extra fail, not pass.
        assertEquals(1, checkIn.getIntExtra("status", 0));
        Intent home = tap(explore, "学校主页", WebViewActivity.class);
        assertEquals(server + "WebView/School/index?sid=1", home.getStringExtra("url"));
        assertEquals("校园论坛", tap(explore, "校园论坛", ForumsListActivity.class).getStringExtra("title"));
        tap(explore, "学校通讯录", SchoolContactListActivity.class);
        tap(explore, "我的微课", KnowledgePagerActivity.class);
    }

    @Test
    public void theTeacherChecksInAndThenOutOnTheSameDay() {
        View explore = openExploreTab();
        Intent intent = tap(explore, "签到", CheckInActivity.class);
        CheckInActivity checkIn = Robolectric.buildActivity(CheckInActivity.class, intent).setup().get();
        View screen = checkIn.getWindow().getDecorView();
        // The check-in screen loads its state after setup, so the test waits for the
        // not-checked-in text before it presses.
        TestSupport.idleUntil(() -> TestSupport.shown(screen).contains("未入校"));

        checkIn.findViewById(R.id.btn_check_in).performClick();
        // The same button first checks in and then checks out; each press waits for its toast and
        // then for the status text to change.
        TestSupport.idleUntil(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.idleUntil(() -> !TestSupport.shown(screen).contains("未入校"));
        assertTrue(TestSupport.shown(screen).contains("入校 未离校"));
        checkIn.findViewById(R.id.btn_check_in).performClick();
        TestSupport.idleUntil(() -> "签退成功".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.idleUntil(() -> !TestSupport.shown(screen).contains("未离校"));
        assertEquals(4, server.store.where("teacher_checkins", "uid", 101).size());
    }

    @Test
    public void aModuleWithoutAScreenOrAnAddressIsAnnouncedAsComing() {
        // Both modules get an empty url, and the test expects these types to have no screen
        // either.
        addModule(10001, "通讯录", "");
        addModule(10008, "课表", "");
        View explore = openExploreTab();

        for (String name : new String[]{"通讯录", "课表"}) {
            // The toast is reset so that the text read belongs to this tap and not to the one
            // before.
            ShadowToast.reset();
            ((View) TestSupport.find(explore, name).getParent()).performClick();
            assertEquals("功能即将开放，敬请期待", ShadowToast.getTextOfLatestToast());
            // getNextStartedActivity returns null when nothing started, so neither tap may have
            // opened a screen.
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void aTeacherAwaitingApprovalIsToldSoInsteadOfTheGrid() {
        // The test relies on find returning the stored object itself: setting checked to 0 changes
        // what the server sends. It must happen before the activity is built.
        server.store.find("users", "uid", 101).addProperty("checked", 0);
        controller = Robolectric.buildActivity(MainTabActivity.class, TestSupport.signIn("teacher")).setup();
        main = controller.get();
        main.findViewById(R.id.bar).findViewById(R.id.ll_me).performClick();
        View explore = ExploreFragment.getInstance().getView();

        // The grid's absence is shown by a module name missing from the screen text once the
        // approval message is up.
        TestSupport.idleUntilDelayed(() -> TestSupport.shown(explore).contains("请耐心等待审批。"));
        assertFalse(TestSupport.shown(explore).contains("请假"));
    }

    /** Signs in as the teacher, opens the fourth tab and waits for its modules. */
    private View openExploreTab() {
        controller = Robolectric.buildActivity(MainTabActivity.class, TestSupport.signIn("teacher")).setup();
        main = controller.get();
        // ll_me on the bar selects the explore tab; getInstance gives the fragment that tab shows.
        main.findViewById(R.id.bar).findViewById(R.id.ll_me).performClick();
        View explore = ExploreFragment.getInstance().getView();
        // The presence of this module's name is taken to mean the grid has loaded.
        TestSupport.idleUntilDelayed(() -> TestSupport.shown(explore).contains("学校主页"));
        return explore;
    }

    private void addModule(int type, String name, String url) {
        JsonObject module = new JsonObject();
        // Every column of explore_modules is filled; only type, name and url differ between
        // callers.
        module.addProperty("group", 2);
        module.addProperty("usertype", 7);
        module.addProperty("type", type);
        module.addProperty("name", name);
        module.addProperty("icon", "");
        module.addProperty("url", url);
        module.addProperty("extra", "");
        module.addProperty("state", 0);
        server.store.insert("explore_modules", "id", module);
    }

    private Intent tap(View explore, String module, Class<?> screen) {
        ((View) TestSupport.find(explore, module).getParent()).performClick();
        // Robolectric removes the intent it returns here, so each tap checks only the start it
        // caused.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
