/*
 * Signs in with the bureau and member sample accounts and checks BureauMainTabActivity and the
 * screens it leads to. That covers tab labels, the pages behind them, the group-chat menu, the
 * bureau page's rows, the work tab's modules, the event dialog and a start with a stale session.
 * Tabs are switched by clicking their bottom-bar layouts, and pages are reached through the
 * fragments' static getInstance or the pager's adapter so their views can be read directly. Page
 * data arrives asynchronously, so checks wait with idleUntilDelayed, which also advances the
 * looper clock for delayed loads.
 */
package com.belsatra.weixiao21325.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.model.jentity.ExploreModuleEntity;
import com.belsatra.weixiao21325.model.settings.SessionStore;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.server.SchoolServer;
import com.belsatra.weixiao21325.view.activity.contacts.ContactsActivity;
import com.belsatra.weixiao21325.view.activity.contacts.MessageActivity;
import com.belsatra.weixiao21325.view.activity.news.HeadlineListActivity;
import com.belsatra.weixiao21325.view.activity.other.WebViewActivity;
import com.belsatra.weixiao21325.view.fragment.contacts.ContactsFragment;
import com.belsatra.weixiao21325.view.fragment.growth.ExploreFragment2;
import com.belsatra.weixiao21325.view.fragment.growth.MeFragment;
import com.belsatra.weixiao21325.view.fragment.growth.MessageFragment;
import com.belsatra.weixiao21325.view.fragment.growth.SchoolFragment2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The bureau account's main screen, as the sign-in opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class BureauMainTabActivityTest {
    /**
     * The field is kept so that a test can alter the stored sessions directly.
     */
    private SchoolServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @Test
    public void theBureauLandsOnItsTabsKeepsTheDepartmentTabNamesForNextTimeAndTitlesMeAsTheBarsMeTab() {
        // The sign-in's next intent decides which main screen opens. For the bureau account it is
        // BureauMainTabActivity, and the session holds uid 901.
        Intent home = TestSupport.signIn("bureau");

        assertEquals(BureauMainTabActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(901, UserSession.getInstance().getUid());
        BureauMainTabActivity main = Robolectric.buildActivity(BureauMainTabActivity.class, home).setup().get();
        assertTrue(main.findViewById(R.id.pager).isShown());
        // Before the department's tab names have been saved, the bar shows the default label 教育局.
        assertEquals("教育局", label(main, R.id.tv_breau));
        // The work tab is page 3 of the pager.
        main.findViewById(R.id.ll_work).performClick();
        assertEquals(3, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());

        // The tab names come from the server after setup and are saved in SessionStore. A second
        // screen built afterwards reads them at once, which is why its labels differ from the
        // first screen's.
        TestSupport.idleUntil(() -> !SessionStore.getInstance().getTabNames().isEmpty());
        BureauMainTabActivity next = Robolectric.buildActivity(BureauMainTabActivity.class, home).setup().get();
        assertEquals("区教育局", label(next, R.id.tv_breau));
        assertEquals("办公", label(next, R.id.tv_work));
        next.findViewById(R.id.ll_me).performClick();
        // MeFragment is read through its static instance. Its title bar must repeat whatever label
        // the bar's me tab shows.
        View me = MeFragment.getInstance().getView();
        assertEquals(label(next, R.id.tv_me), ((TextView) me.findViewById(R.id.sub_title_bar_tv_title)).getText().toString());
    }

    @Test
    public void theBureausContactsTabListsTheContactsAndItsBureauTabShowsTheSchoolPage() {
        BureauMainTabActivity main = Robolectric.buildActivity(BureauMainTabActivity.class, TestSupport.signIn("bureau")).setup().get();

        main.findViewById(R.id.ll_contacts).performClick();
        View contacts = contactsPage(main).getView();
        // shown joins the visible texts in order with spaces, so this expects a group heading
        // directly followed by a school's name.
        TestSupport.idleUntilDelayed(() -> TestSupport.shown(contacts).contains("教育局 示例实验小学"));
        main.findViewById(R.id.ll_breau).performClick();
        // The bureau tab holds SchoolFragment2. Its texts begin with the school name and its first
        // two sections, and the news item arrives later.
        View school = SchoolFragment2.getInstance().getView();
        TestSupport.idleUntilDelayed(() -> TestSupport.shown(school).contains("春季运动会报名通知"));
        assertTrue(TestSupport.shown(school).startsWith("示例实验小学 校园新闻 学校简介"));
    }

    @Test
    public void theGroupChatMenuOpensTheContactsScreenWithItsBookWhileTheMainScreenStaysOpen() {
        BureauMainTabActivity main = Robolectric.buildActivity(BureauMainTabActivity.class, TestSupport.signIn("bureau")).setup().get();
        // The right side of the message tab's title bar opens a popup. The first row of that popup
        // is the group-chat entry clicked next.
        MessageFragment.getInstance().getView().findViewById(R.id.sub_title_bar_ll_right).performClick();
        PopupWindow menu = shadowOf(main.getApplication()).getLatestPopupWindow();
        ((ViewGroup) menu.getContentView().findViewById(R.id.ll_popup)).getChildAt(0).performClick();

        Intent start = shadowOf(main).getNextStartedActivity();
        assertEquals(ContactsActivity.class.getName(), start.getComponent().getClassName());
        ContactsActivity screen = Robolectric.buildActivity(ContactsActivity.class, start).setup().get();
        // The contacts screen's right title button shows the address book, which is read through
        // ContactsFragment's static instance.
        screen.findViewById(R.id.tv_title_right).performClick();
        View book = ContactsFragment.getInstance().getView();
        TestSupport.idleUntilDelayed(() -> TestSupport.shown(book).contains("我的群聊 (2) 教育局 示例实验小学"));
        // After the second screen has shown its book, the main screen's own contacts tab must
        // still fill with the same list.
        main.findViewById(R.id.ll_contacts).performClick();
        View tab = contactsPage(main).getView();
        TestSupport.idleUntilDelayed(() -> TestSupport.shown(tab).contains("我的群聊 (2) 教育局 示例实验小学"));
    }

    /**
     * Position 1 of the bureau pager is the contacts page, fetched through the pager's adapter.
     */
    private static ContactsFragment contactsPage(BureauMainTabActivity main) {
        ViewPager pager = main.findViewById(R.id.pager);
        return (ContactsFragment) pager.getAdapter().instantiateItem(pager, 1);
    }

    @Test
    public void aBureauMemberWithNoDepartmentHasTheBureauPageAndMeWithTheGroupChatsBelowThePage() {
        Intent home = TestSupport.signIn("member");
        assertEquals(BureauMainTabActivity.class.getName(), home.getComponent().getClassName());
        // The chat with group 3 is opened and fully loaded before the main screen is built. The
        // bureau page is then expected to list that group.
        MessageActivity chat = Robolectric.buildActivity(MessageActivity.class, new Intent().putExtra("gid", 3L)).setup().get();
        TestSupport.idleUntil(() -> chat.findViewById(R.id.rl_loading).getVisibility() == View.GONE);

        BureauMainTabActivity main = Robolectric.buildActivity(BureauMainTabActivity.class, home).setup().get();
        // A member with no department gets only two pages, and the work tab is hidden.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.pager)).getAdapter().getCount());
        assertFalse(main.findViewById(R.id.ll_work).isShown());
        View page = ExploreFragment2.getInstance().getView();
        TestSupport.idleUntilDelayed(() -> TestSupport.find(page, "区教育局工作群") != null);
        View row = TestSupport.find(page, "区教育局工作群");
        // The matched text view has no click listener of its own, so the test climbs its parents
        // to the row that has one.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();

        Intent group = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), group.getComponent().getClassName());
        assertEquals(3, group.getLongExtra("gid", 0));
    }

    @Test
    public void theBureauPagesAddRowShowsItsPlusSignAndWordAndOpensTheContacts() {
        BureauMainTabActivity main = Robolectric.buildActivity(BureauMainTabActivity.class, TestSupport.signIn("member")).setup().get();
        View page = ExploreFragment2.getInstance().getView();

        // The test waits for a height above zero, not just for the view to exist, so that a layout
        // pass has measured the row. The clock advance in idleUntilDelayed lets that pass run.
        TestSupport.idleUntilDelayed(() -> TestSupport.find(page, "发起群聊") != null && TestSupport.find(page, "发起群聊").getHeight() > 0);
        View row = TestSupport.find(page, "发起群聊");
        assertTrue(row.isShown());
        assertTrue(TestSupport.find(page, "+").getHeight() > 0);
        assertTrue(page.findViewById(R.id.iv_header_line).getHeight() > 0);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();

        assertEquals(ContactsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theHeadlinesOpenFromTheWorkTab() {
        BureauMainTabActivity main = Robolectric.buildActivity(BureauMainTabActivity.class, TestSupport.signIn("bureau")).setup().get();
        main.findViewById(R.id.ll_work).performClick();
        ListView modules = ExploreFragment2.getInstance().getView().findViewById(R.id.list_view);

        // Modules are matched by name among the ExploreModuleEntity items, so other items in the
        // list are skipped.
        TestSupport.idleUntilDelayed(() -> position(modules, "教育头条") >= 0);
        int at = position(modules, "教育头条");
        // The click passes the real item id at that position, so a listener reading the id sees
        // the same value as on a tap.
        modules.performItemClick(null, at, modules.getItemIdAtPosition(at));

        Intent headlines = shadowOf(main).getNextStartedActivity();
        assertEquals(HeadlineListActivity.class.getName(), headlines.getComponent().getClassName());
        assertEquals("教育头条", headlines.getStringExtra("title"));
    }

    /**
     * Uses the ListView's own count and items, which include any header views, so the returned
     * position suits performItemClick.
     */
    private static int position(ListView list, String module) {
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof ExploreModuleEntity && module.equals(((ExploreModuleEntity) item).name)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void theSpecialEventIsOfferedAndOpensItsPage() {
        Intent home = TestSupport.signIn("bureau");
        BureauMainTabActivity main = Robolectric.buildActivity(BureauMainTabActivity.class, home).setup().get();

        // The event dialog appears only after the activity has loaded the event, so the test waits
        // on the activity's dialog field.
        TestSupport.idleUntil(() -> main.dialog != null && main.dialog.isShowing());
        assertEquals("春季亲子运动会开始报名啦", ((TextView) main.dialog.findViewById(R.id.tv_title)).getText().toString());
        // The first button opens the event's page: a WebViewActivity with event id 1, type 10, and
        // a URL carrying the event id and the signed-in uid 901.
        main.dialog.findViewById(R.id.btn_first).performClick();

        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(1L, page.getLongExtra("eventId", 0));
        assertEquals(10, page.getIntExtra("type", 0));
        assertTrue(page.getStringExtra("url").contains("WebView/Activity/index?id=1&uid=901"));
    }

    @Test
    public void onAStartWithAKeptSessionALoginNoLongerValidIsLoggedOutWithTheServersReason() {
        TestSupport.signIn("bureau");
        // Every stored session token is changed, so the token the app kept from the sign-in no
        // longer matches on the server.
        server.store.rows("sessions").forEach(session -> session.addProperty("token", "stale"));
        SplashScreenActivity splash = TestSupport.openLoginForm();
        // With a session kept, the splash starts ShowPhotosActivity rather than staying on the
        // login form.
        Intent guide = shadowOf(splash).getNextStartedActivity();
        assertEquals(ShowPhotosActivity.class.getName(), guide.getComponent().getClassName());
        ShowPhotosActivity guideScreen = Robolectric.buildActivity(ShowPhotosActivity.class, guide).setup().get();
        guideScreen.findViewById(R.id.btn_start).performClick();
        // A short clock advance lets the guide screen finish after its button is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(guideScreen.isFinishing());
        // Robolectric does not pass results between activities by itself, so the guide's result
        // code is handed to the splash by hand. The splash then goes on to start the home screen.
        shadowOf(splash).receiveResult(guide, shadowOf(guideScreen).getResultCode(), null);
        Intent[] home = new Intent[1];
        TestSupport.idleUntil(() -> (home[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(BureauMainTabActivity.class.getName(), home[0].getComponent().getClassName());

        // Once created, the home screen checks the kept login with the server. The stale token
        // makes it log out, which resets the uid to 0 and keeps the server's reason as the login
        // error message.
        Robolectric.buildActivity(BureauMainTabActivity.class, home[0]).setup();

        TestSupport.idleUntil(() -> UserSession.getInstance().getUid() == 0);
        assertEquals("登录已失效，请重新登录", UserSession.getInstance().getLoginErrorMessage());
    }

    private static String label(BureauMainTabActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
