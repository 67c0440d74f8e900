/*
 * Robolectric tests of the class detail page, driven by a parent or a teacher signed in against
 * the test server. Each test opens the page through open(), which waits for the loading overlay to
 * go away. It then either picks a row of the title bar's popup menu through chooseFromMenu and
 * confirms the dialog, or taps a module tile found by its label. Effects are checked in the
 * store's rows, in toasts and dialogs captured by Robolectric shadows, and in the intents the page
 * starts. Some tests change the store after the page has loaded, so the page's request meets a
 * server that no longer agrees with it.
 */
package com.belsatra.weixiao21325.view.activity.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.server.SchoolServer;
import com.belsatra.weixiao21325.view.activity.checkin.CheckInActivity;
import com.belsatra.weixiao21325.view.activity.growthspace.BodyMainActivity;
import com.belsatra.weixiao21325.view.activity.growthspace.SpaceListActivity;
import com.belsatra.weixiao21325.view.activity.growthspace.SpaceStatusActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyClassDetailActivityTest {

    @Test
    public void aParentQuitsTheClassWithTheChild() {
        SchoolServer server = TestSupport.startServer();
        TestSupport.signIn("parent");
        MyClassDetailActivity page = open();

        // Row 2 of the menu is the quit action in these tests, and the dialog's first button
        // confirms it.
        chooseFromMenu(page, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_first).performClick();

        // The page finishes only once the server has answered, so the result code, toast and store
        // are read after that.
        TestSupport.idleUntil(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("您已退出班级", ShadowToast.getTextOfLatestToast());
        JsonObject parent = server.store.find("users", "uid", 201);
        // Quitting sets both the class id and the student link on the parent's user row to 0.
        assertEquals(0, parent.get("cid").getAsLong());
        assertEquals(0, parent.get("student_number_id").getAsLong());
    }

    @Test
    public void aParentNoLongerInTheClassIsToldSoWhenQuitting() {
        SchoolServer server = TestSupport.startServer();
        TestSupport.signIn("parent");
        MyClassDetailActivity page = open();
        // Moving the parent to class 12 in the store after the page has loaded makes the quit
        // request name a class the user is no longer in.
        server.store.find("users", "uid", 201).addProperty("cid", 12);

        chooseFromMenu(page, 2);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_first).performClick();

        // The notice is told apart from the confirmation by being a different, showing dialog that
        // has a title view.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_title) != null);
        assertEquals("您已不在这个班级",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        // A parent's page is already finishing when the notice shows, and the store keeps the
        // class id set above because nothing was quit.
        assertTrue(page.isFinishing());
        assertEquals(12, server.store.find("users", "uid", 201).get("cid").getAsLong());
    }

    @Test
    public void aTeacherNoLongerInTheClassIsToldSoAndStays() {
        SchoolServer server = TestSupport.startServer();
        TestSupport.signIn("teacher");
        MyClassDetailActivity page = open();
        server.store.find("users", "uid", 101).addProperty("cid", 12);

        chooseFromMenu(page, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_first).performClick();

        // A teacher gets a toast instead of a dialog, and the page stays open.
        TestSupport.idleUntil(() -> "您已不在这个班级".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
    }

    @Test
    public void aParentMovesTheFamilyToAnotherClass() {
        SchoolServer server = TestSupport.startServer();
        TestSupport.signIn("parent");
        MyClassDetailActivity page = open();

        // Row 1 is the change-class action; confirming it starts JoinClassListActivity, which is
        // built here from the captured intent.
        chooseFromMenu(page, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_first).performClick();
        JoinClassListActivity move = Robolectric.buildActivity(JoinClassListActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        TestSupport.idleUntil(() -> move.classes != null);
        assertEquals("二年级(2)班", move.classes.get(0).tagname);
        // Picking the first listed class moves both the parent's user row and the child's student
        // row to class 12.
        move.listView.performItemClick(null, 0, 0);

        TestSupport.idleUntil(move::isFinishing);
        assertEquals("转班成功", ShadowToast.getTextOfLatestToast());
        assertEquals(12, server.store.find("users", "uid", 201).get("cid").getAsLong());
        assertEquals(12, server.store.find("students", "student_number_id", 301).get("cid").getAsLong());
    }

    @Test
    public void eachClassModuleOpensItsScreenForTheClassAndATeacherHasNoneOfAChild() {
        TestSupport.startServer();
        TestSupport.signIn("teacher");
        MyClassDetailActivity page = open();
        // screens and names are parallel arrays: tapping each label must start the activity at the
        // same index, with cid 11 and the label as its title.
        Class<?>[] screens = {HomeworkListActivity.class, SpaceListActivity.class};
        String[] names = {"作业", "学生空间"};
        // A teacher has none of the child modules, so these labels are missing from the view tree.
        assertNull(TestSupport.find(page.getWindow().getDecorView(), "成长空间"));
        assertNull(TestSupport.find(page.getWindow().getDecorView(), "身体"));

        for (int i = 0; i < names.length; i++) {
            ((View) TestSupport.find(page.getWindow().getDecorView(), names[i]).getParent()).performClick();
            Intent started = shadowOf(page).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(11, started.getLongExtra("cid", 0));
            assertEquals(names[i], started.getStringExtra("title"));
        }
    }

    @Test
    public void theClassCheckInModuleShowsTheClassesCheckInState() {
        TestSupport.startServer();
        TestSupport.signIn("teacher");
        MyClassDetailActivity page = open();

        ((View) TestSupport.find(page.getWindow().getDecorView(), "签到").getParent()).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        CheckInActivity checkIn = Robolectric.buildActivity(CheckInActivity.class, intent).setup().get();

        // currentTab is static on CheckInActivity, so setting up the activity from the page's
        // intent must already have chosen the class tab.
        assertEquals(CheckInActivity.CLASS_TAB, CheckInActivity.currentTab);
        assertEquals("班级考勤：已办卡", ((TextView) checkIn.findViewById(R.id.tv_class_status)).getText().toString());
        TestSupport.idleUntil(() -> TestSupport.shown(checkIn.getWindow().getDecorView()).contains("王老师 未入校 未离校"));
    }

    @Test
    public void aParentsChildModulesOpenTheGrowthSpaceAndTheBodyRecordsAndTheStudentsSpacesAreNotOffered() {
        TestSupport.startServer();
        TestSupport.signIn("parent");
        MyClassDetailActivity page = open();
        // A parent gets no student-space tile, and the growth-space and body tiles appear instead.
        assertNull(TestSupport.find(page.getWindow().getDecorView(), "学生空间"));

        ((View) TestSupport.find(page.getWindow().getDecorView(), "成长空间").getParent()).performClick();
        assertEquals(SpaceStatusActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        ((View) TestSupport.find(page.getWindow().getDecorView(), "身体").getParent()).performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(BodyMainActivity.class.getName(), started.getComponent().getClassName());
        BodyMainActivity body = Robolectric.buildActivity(BodyMainActivity.class, started).setup().get();
        // The height text is read only after the body screen hides its loading overlay, which
        // shows that its records have arrived.
        TestSupport.idleUntil(() -> !body.findViewById(R.id.rl_loading).isShown());
        assertEquals("身高：121.0cm", ((TextView) body.findViewById(R.id.tv_height)).getText().toString());
    }

    private static MyClassDetailActivity open() {
        Intent intent = new Intent().putExtra("cid", 11L).putExtra("className", "一年级(1)班");
        MyClassDetailActivity page = Robolectric.buildActivity(MyClassDetailActivity.class, intent).setup().get();
        // setup returns before the class data loads, so callers receive the page only after its
        // loading overlay is hidden.
        TestSupport.idleUntil(() -> !page.findViewById(R.id.rl_loading).isShown());
        return page;
    }

    /** Opens the "more" menu of the title bar and taps its row. */
    private static void chooseFromMenu(MyClassDetailActivity page, int row) {
        page.findViewById(R.id.sub_title_bar_ll_second_right).performClick();
        // The popup is its own window and not part of the activity's views, so it is taken as the
        // last view the shadow window manager holds.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(page.getWindowManager())).getViews();
        ViewGroup menu = windows.get(windows.size() - 1).findViewById(R.id.ll_popup);
        // Checks that the requested row exists before clicking it.
        assertTrue(menu.getChildCount() > row);
        menu.getChildAt(row).performClick();
    }
}
