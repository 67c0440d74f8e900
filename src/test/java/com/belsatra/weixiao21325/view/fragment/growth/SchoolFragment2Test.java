/*
 * Robolectric tests of the school tab on the main screen, each driven against the in-process
 * server from TestSupport. Each test may first change the server's store or routes. It then calls
 * openSchoolTab, which signs in, builds MainTabActivity and waits until the tab has loaded the
 * expected number of news. Assertions read the shown text, the list's items, the activities
 * started through the Robolectric shadow and the latest toast. tearDown relies on the controller
 * that openSchoolTab sets, so every test has to open the tab.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.model.jentity.SchoolPreviewNewListEntity;
import com.belsatra.weixiao21325.server.SchoolServer;
import com.belsatra.weixiao21325.view.activity.MainTabActivity;
import com.belsatra.weixiao21325.view.activity.me.MeActivity;
import com.belsatra.weixiao21325.view.activity.news.NewsDetailActivity;
import com.belsatra.weixiao21325.view.activity.news.NewsListActivity;
import com.belsatra.weixiao21325.view.activity.other.WebViewActivity;
import com.belsatra.weixiao21325.view.activity.schoolalbums.SchoolAlbumsActivity;
import com.belsatra.weixiao21325.view.customview.viewpager.ImagePagerActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class SchoolFragment2Test {
    private SchoolServer server;
    /**
     * Set only by openSchoolTab; tearDown calls it without a null check, so a test that never
     * opens the tab fails in tearDown.
     */
    private ActivityController<MainTabActivity> controller;
    private MainTabActivity main;

    @Before
    public void setUp() {
        // Runs before every test. Tests change server.store or its routes before openSchoolTab so
        // that the tab's first requests already see the change.
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // The answers still on their way are taken in while the tab has its screen.
        long until = System.currentTimeMillis() + 700;
        // The condition turns true only once the 700 ms have passed, so this wait ends on time
        // alone, not on any view state.
        TestSupport.idleUntilDelayed(() -> System.currentTimeMillis() > until);
        controller.pause().stop().destroy();
    }

    @Test
    public void theSchoolTabShowsItsModulesNewestPhotosAndNewsFromTheServer() {
        // 2 is the number of news the server holds before a test adds any, and openSchoolTab waits
        // for exactly that count.
        View school = openSchoolTab("parent", 2);

        String shown = TestSupport.shown(school);
        assertTrue(shown, shown.startsWith("示例实验小学"));
        assertTrue(shown, shown.contains("校园新闻 学校简介 热点资讯"));
        ListView list = school.findViewById(R.id.list_view);
        assertEquals("春季运动会报名通知", news(list, 0).title);
        assertEquals("新学期开学典礼", news(list, 1).title);
        // With modules present, the empty-data tip stays hidden;
        // withoutModulesTheSchoolShowsItsEmptyTip checks the opposite case.
        assertFalse(school.findViewById(R.id.rl_null_data_tip).isShown());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theModulesShowTheirIconsFromTheServer() {
        View school = openSchoolTab("parent", 2);
        ViewGroup pager = school.findViewById(R.id.vp_school_moudle);

        // The icons load after the tab's data, so this waits until all three image views on the
        // pager's first page hold a drawable.
        TestSupport.idleUntilDelayed(() -> icon(pager, R.id.niv_moudle_avatar_first) != null
                && icon(pager, R.id.niv_moudle_avatar_second) != null && icon(pager, R.id.niv_moudle_avatar_third) != null);
    }

    @Test
    public void moreNewsComeOnRequestUntilTheServerHasNoMore() {
        addOldNews();
        // The 2 seeded news plus the 20 from addOldNews make 22, of which the first page shows 20.
        View school = openSchoolTab("parent", 20);
        ListView list = school.findViewById(R.id.list_view);

        // The list's last row: the "more" footer, tapped after a scroll to the end.
        View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
        // The text view is found by its label, and its parent is the view that takes the click.
        View more = (View) TestSupport.find(footer, "查看更多").getParent();
        more.performClick();

        // The second page adds the 2 remaining items, giving 22.
        TestSupport.idleUntilDelayed(() -> newsCount(list) == 22);
        // addOldNews gives 旧闻i the dateline 1772000000 - i, so 旧闻19 (1771999981) is the oldest and
        // comes last, at index 21.
        assertEquals("旧闻19", news(list, 21).title);
        // Once the server has no more news, the "more" row is hidden.
        assertEquals(View.GONE, more.getVisibility());
    }

    @Test
    public void aFailedNextNewsPageEndsTheLoadingForAnotherTry() {
        addOldNews();
        View school = openSchoolTab("parent", 20);
        ListView list = school.findViewById(R.id.list_view);
        // The route is replaced only after the first page has loaded, so only the next-page
        // request fails.
        server.route("getModuleItems", (params, store) -> {
            throw new IllegalStateException("the news store is down");
        });

        View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
        ((View) TestSupport.find(footer, "查看更多").getParent()).performClick();
        // The loading label appears at once on the click, before the failed answer is processed.
        assertNotNull(TestSupport.find(footer, "正在加载..."));
        // After the failure the footer shows "查看更多" again so the user can retry, and no items are
        // added.
        TestSupport.idleUntilDelayed(() -> TestSupport.find(footer, "查看更多") != null);
        assertEquals(20, newsCount(list));
    }

    @Test
    public void aNewsItemOpensItsDetail() {
        View school = openSchoolTab("parent", 2);
        ListView list = school.findViewById(R.id.list_view);

        // Adapter positions count the header views, so this is the first news row. Using it as a
        // child index assumes the list is scrolled to the top.
        int first = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(first), first, list.getItemIdAtPosition(first));

        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getLongExtra("newsId", 0));
        assertEquals("校园新闻", detail.getStringExtra("title"));
        assertEquals("18", detail.getStringExtra("num"));
    }

    @Test
    public void photosAlbumsMeAndModulesOpenTheirScreens() {
        // The photo's pic is set before the tab opens, so the first photo slot shows this relative
        // path.
        server.store.find("photos", "id", 3).addProperty("pic", "files/relay.jpg");
        View school = openSchoolTab("parent", 2);

        school.findViewById(R.id.niv_school_Photo_first).performClick();
        Intent photo = next(ImagePagerActivity.class);
        // The relative path is joined to the server's base URL from the app.server property.
        assertArrayEquals(new String[]{System.getProperty("app.server") + "files/relay.jpg"},
                photo.getStringArrayExtra("image_urls"));
        school.findViewById(R.id.rl_class_Photo_fifth).performClick();
        // next() takes the started intents in the order of the clicks, so each check must follow
        // its own click.
        next(SchoolAlbumsActivity.class);
        school.findViewById(R.id.iv_user_avatar).performClick();
        next(MeActivity.class);

        View modules = ((ViewGroup) school.findViewById(R.id.vp_school_moudle)).getChildAt(0);
        modules.findViewById(R.id.ll_bg_first).performClick();
        Intent news = next(NewsListActivity.class);
        assertEquals("校园新闻", news.getStringExtra("title"));
        // 10007 is the mid of the "校园新闻" module, the same mid that addOldNews gives its news.
        assertEquals(10007, news.getLongExtra("mid", 0));
        modules.findViewById(R.id.ll_bg_second).performClick();
        assertTrue(next(WebViewActivity.class).getStringExtra("html").contains("创办于1952年"));
        modules.findViewById(R.id.ll_bg_third).performClick();
        Intent hot = next(WebViewActivity.class);
        assertEquals(System.getProperty("app.server") + "WebView/Hot/index?sid=1", hot.getStringExtra("url"));
        assertEquals(9, hot.getIntExtra("type", 0));
    }

    @Test
    public void aModuleWithoutAScreenIsAnnouncedAsComing() {
        JsonObject canteen = new JsonObject();
        canteen.addProperty("sid", 1);
        // A module type the app opens no screen for.
        canteen.addProperty("type", 99);
        canteen.addProperty("name", "食堂菜谱");
        canteen.addProperty("icon", "");
        canteen.addProperty("url", "");
        canteen.addProperty("html", "");
        canteen.addProperty("badge", 0);
        server.store.insert("school_modules", "id", canteen);
        // The added module takes the fourth slot of the pager's first page, which the click below
        // relies on.
        View school = openSchoolTab("teacher", 2);

        ((ViewGroup) school.findViewById(R.id.vp_school_moudle)).getChildAt(0).findViewById(R.id.ll_bg_fourth).performClick();

        assertEquals("功能即将开放，敬请期待", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void withoutModulesTheSchoolShowsItsEmptyTip() {
        // Removing every module row before the tab opens leaves the school without modules.
        server.store.rows("school_modules").forEach(row -> server.store.remove("school_modules", row));
        View school = openSchoolTab("parent", 2);

        TestSupport.idleUntilDelayed(() -> school.findViewById(R.id.rl_null_data_tip).isShown());
        // With no modules, the module background is hidden while the empty tip shows.
        assertFalse(school.findViewById(R.id.rl_module_bg_all).isShown());
    }

    /**
     * Signs in, opens the main screen (the school tab is its first) and waits for the tab's data:
     * the first page of the school's news.
     */
    /** Twenty older news items, so the first page leaves more to load. */
    private void addOldNews() {
        // Each item has sid 1 and mid 10007, so all twenty belong to the school's news module.
        for (int i = 0; i < 20; i++) {
            JsonObject news = new JsonObject();
            news.addProperty("sid", 1);
            news.addProperty("mid", 10007);
            news.addProperty("title", "旧闻" + i);
            news.addProperty("message", "");
            news.addProperty("uid", 101);
            news.addProperty("pic", "");
            news.addProperty("viewnum", "0");
            news.addProperty("dateline", 1772000000 - i);
            server.store.insert("news", "newsid", news);
        }
    }

    /**
     * `news` must equal the size of the first page exactly: 2 with the seeded data, 20 after
     * addOldNews. The wait also requires the loading view to be hidden.
     */
    private View openSchoolTab(String account, int news) {
        controller = Robolectric.buildActivity(MainTabActivity.class, TestSupport.signIn(account)).setup();
        main = controller.get();
        // The fragment is reached through its static instance, not through the activity's fragment
        // manager.
        View school = SchoolFragment2.getInstance().getView();
        ListView list = school.findViewById(R.id.list_view);
        TestSupport.idleUntilDelayed(() -> !school.findViewById(R.id.rl_loading).isShown() && newsCount(list) == news);
        return school;
    }

    private static SchoolPreviewNewListEntity news(ListView list, int index) {
        // Skips the header views, so index 0 is the first news item.
        return (SchoolPreviewNewListEntity) list.getItemAtPosition(list.getHeaderViewsCount() + index);
    }

    private static Drawable icon(ViewGroup pager, int id) {
        // Child 0 is the pager's first page of modules.
        return ((ImageView) pager.getChildAt(0).findViewById(id)).getDrawable();
    }

    private Intent next(Class<?> screen) {
        // getNextStartedActivity removes the intent it returns. If no activity was started, it
        // returns null and the next line throws.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static int newsCount(ListView list) {
        // Only rows between headers and footers count, e.g. 22 rows with one header and one footer
        // give 20 news.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
