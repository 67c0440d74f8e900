/*
 * Robolectric tests of the knowledge library's four fragment pages and their pager adapter, run
 * against the test server. Most tests go through openTab, which starts the server, signs in as the
 * teacher, builds KnowledgePagerActivity and taps the tab with the given title. They then edit the
 * store's wiki and wiki_follows rows, or follow a wiki through WikiController, and pull to refresh
 * to see the page's list change. The fragments are reached through static getInstance calls, and
 * the host controller is kept in a field so that tearDown can destroy it. The last test builds its
 * own pager around the adapter and checks the titles, the icons and the offline empty states.
 */
package com.belsatra.weixiao21325.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.controller.feature.WikiController;
import com.belsatra.weixiao21325.server.SchoolServer;
import com.belsatra.weixiao21325.view.activity.wiki.KnowledgePagerActivity;
import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The knowledge library's four pages: the library, the subscribed books, followed people, favourites. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgePagerAdapterTest {
    private SchoolServer server;
    /**
     * Set by openTab and cleared by a test that destroys the host itself, so tearDown destroys
     * each host at most once.
     */
    private ActivityController<KnowledgePagerActivity> host;

    @After
    public void tearDown() {
        if (host != null) {
            // Ending the activity and its fragments here stops one test's pages from still running
            // when the next test builds new ones.
            host.pause().stop().destroy();
        }
    }

    @Test
    public void theSubscribedBooksAreTheFollowedWikisAPullDropsAnUnfollowedOneAndAFollowElsewhereAddsOne() {
        View books = openTab("我的订阅", WikiBookFragment.getInstance());
        TestSupport.idleUntil(() -> TestSupport.shown(books).contains("两位数加减法 赵老师"));
        assertEquals(View.GONE, books.findViewById(R.id.rl_loading).getVisibility());

        // Removing the teacher's follow row in the store and pulling to refresh empties the list,
        // so its empty tip is shown.
        server.store.remove("wiki_follows", server.store.find("wiki_follows", "uid", 101));
        WikiBookFragment.getInstance().onRefresh();
        TestSupport.idleUntil(() -> TestSupport.shown(books).contains("暂无订阅内容"));

        // The follow made through WikiController reaches the subscribed list without a pull.
        WikiController.getInstance().followWiki("3", "2", "1", null);
        TestSupport.idleUntil(() -> TestSupport.shown(books).contains("班级管理经验分享 王老师"));
    }

    @Test
    public void theFollowedPeopleAreTheTeachersOfTheFollowedWikisAndFollowingElsewhereAddsOne() {
        View people = openTab("订阅的人", WatchfulPeopleFragment.getInstance());
        TestSupport.idleUntil(() -> TestSupport.shown(people).contains("赵老师 两位数加减法"));

        WikiController.getInstance().followWiki("1", "1", "1", null);
        TestSupport.idleUntil(() -> TestSupport.shown(people).contains("王老师 拼音入门"));
        WikiController.getInstance().followWiki("2", "1", "0", null);
        // Following with "0" as the third argument makes the teacher first shown drop out of the
        // followed people.
        TestSupport.idleUntil(() -> !TestSupport.shown(people).contains("赵老师"));
    }

    @Test
    public void theLibraryShowsTheSchoolsWikisAndAPullBringsInANewOne() {
        View library = openTab("知识库", KnowledgeBaseFragment.getInstance());
        TestSupport.idleUntil(() -> TestSupport.shown(library).contains("拼音入门 王老师 两位数加减法 赵老师 班级管理经验分享 王老师"));

        // Copying wiki 2 keeps its teacher, so the new entry has to show that same teacher beside
        // its new name.
        JsonObject wiki = server.store.find("wikis", "rid", 2).deepCopy();
        wiki.addProperty("name", "古诗诵读");
        server.store.insert("wikis", "rid", wiki);
        ((XListView.XListViewListener) KnowledgeBaseFragment.getInstance()).onRefresh();
        TestSupport.idleUntil(() -> TestSupport.shown(library).contains("古诗诵读 赵老师"));
    }

    @Test
    public void aTeacherWithTwoFollowedWikisIsOneFollowedPerson() {
        View people = openTab("订阅的人", WatchfulPeopleFragment.getInstance());
        TestSupport.idleUntil(() -> TestSupport.shown(people).contains("赵老师 两位数加减法"));
        // Following wikis 1 and 3 gives the teacher's account two follows of wikis by one and the
        // same teacher.
        for (long rid : new long[]{1, 3}) {
            JsonObject follow = new JsonObject();
            follow.addProperty("uid", 101);
            follow.addProperty("rid", rid);
            follow.addProperty("type", 1);
            server.store.insert("wiki_follows", "id", follow);
        }

        WatchfulPeopleFragment.getInstance().onRefresh();
        TestSupport.idleUntil(() -> TestSupport.shown(people).contains("王老师"));
        // Splitting with limit -1 keeps empty trailing pieces, so the piece count minus one equals
        // the number of times the name appears; it must be 1.
        assertEquals(1, TestSupport.shown(people).split("王老师", -1).length - 1);
    }

    @Test
    public void theFavouritesShowTheFollowedWikisAndAPullBringsInOneFollowedElsewhere() {
        View favorites = openTab("我的收藏", MyFavoriteFragment.getInstance());
        TestSupport.idleUntil(() -> TestSupport.shown(favorites).contains("两位数加减法 二年级数学计算专项练习。"));

        WikiController.getInstance().followWiki("3", "2", "1", null);
        // This waits on the store instead of the view, because the favourites page must not pick
        // up the follow until it is pulled.
        TestSupport.idleUntil(() -> server.store.where("wiki_follows", "uid", 101).size() == 2);
        assertFalse(TestSupport.shown(favorites).contains("班级管理经验分享"));
        MyFavoriteFragment.getInstance().onRefresh();
        TestSupport.idleUntil(() -> TestSupport.shown(favorites).contains("班级管理经验分享 班主任工作经验交流。"));
    }

    @Test
    public void pagesLeftBeforeTheirEmptyListsArriveTakeNothing() {
        // The pages on either side of the subscribed books are built with it.
        openTab("我的订阅", WikiBookFragment.getInstance());
        // The refreshes below run only after the neighbouring pages have views, so each one starts
        // from a created fragment.
        TestSupport.idleUntil(() -> KnowledgeBaseFragment.getInstance().getView() != null
                && WatchfulPeopleFragment.getInstance().getView() != null);
        for (JsonObject wiki : new ArrayList<>(server.store.rows("wikis"))) {
            server.store.remove("wikis", wiki);
        }

        ((XListView.XListViewListener) KnowledgeBaseFragment.getInstance()).onRefresh();
        WatchfulPeopleFragment.getInstance().onRefresh();
        // The host is destroyed right after the refreshes, so their empty replies arrive after the
        // pages are gone. The timed wait lets those replies be handled, and the test passes if
        // handling them throws nothing. host is set to null so tearDown does not destroy it a
        // second time.
        host.pause().stop().destroy();
        host = null;
        long until = System.currentTimeMillis() + 1500;
        TestSupport.idleUntil(() -> System.currentTimeMillis() > until);
    }

    /** Signs in as the teacher, opens the pages as the work tab's module does and taps the tab. */
    private View openTab(String title, BaseFragment page) {
        server = TestSupport.startServer();
        TestSupport.signIn("teacher");
        host = Robolectric.buildActivity(KnowledgePagerActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                KnowledgePagerActivity.class).putExtra("title", "我的微课")).setup();
        // Tabs are found by their label text inside ll_tabs.
        TestSupport.find(host.get().findViewById(R.id.ll_tabs), title).performClick();
        TestSupport.idleUntil(() -> page.getView() != null);
        return page.getView();
    }

    @Test
    public void theFourPagesShowTheirTitlesAndOfflineTheListsSayTheyAreEmpty() {
        TestSupport.startServer();
        TestSupport.signIn("parent");
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = host.get();
        ViewPager pager = new ViewPager(activity);
        pager.setId(R.id.pager);
        activity.setContentView(pager);
        KnowledgePagerAdapter adapter = new KnowledgePagerAdapter(activity.getSupportFragmentManager());
        // A limit of 3 builds every other page along with the first, so each fragment has a view
        // for the checks below.
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(adapter);
        TestSupport.idleUntil(() -> MyFavoriteFragment.getInstance().getView() != null);

        assertEquals(4, adapter.getCount());
        assertEquals("订阅的人", adapter.getPageTitle(2));
        assertEquals(R.drawable.sel_konwledge_title_wdsc, adapter.getPageIconId(3));
        assertEquals("知识库", text(KnowledgeBaseFragment.getInstance(), R.id.sub_title_bar_tv_title));

        // With no active network each refresh fails at once: the toast reports a network error and
        // each page shows its own empty tip.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        WikiBookFragment.getInstance().onRefresh();
        WatchfulPeopleFragment.getInstance().onRefresh();
        MyFavoriteFragment.getInstance().onRefresh();
        assertEquals(activity.getString(R.string.network_error_please_try_again), ShadowToast.getTextOfLatestToast());
        assertEquals("暂无订阅内容", text(WikiBookFragment.getInstance(), R.id.tv_tips_text));
        assertEquals("暂无关注的人", text(WatchfulPeopleFragment.getInstance(), R.id.tv_tips_text));
        assertEquals("暂无收藏", text(MyFavoriteFragment.getInstance(), R.id.tv_tips_text));
        host.pause().stop().destroy();
    }

    private static String text(BaseFragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }
}
