package com.belsatra.weixiao21325.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The knowledge library's four pages: the library, the subscribed books, followed people, favourites. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgePagerAdapterTest {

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
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(adapter);
        TestSupport.idleUntil(() -> MyFavoriteFragment.getInstance().getView() != null);

        assertEquals(4, adapter.getCount());
        assertEquals("订阅的人", adapter.getPageTitle(2));
        assertEquals(R.drawable.sel_konwledge_title_wdsc, adapter.getPageIconId(3));
        assertEquals("知识库", text(KnowledgeBaseFragment.getInstance(), R.id.sub_title_bar_tv_title));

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
