/*
 * Opens MainTabActivity for a seeded parent account, pages to index 3, and reads the growth
 * fragment's rootView once growthData has arrived. The tests check the body figures and the
 * sentence built from them, the score and footprint rows, the VIP offer, and where each button
 * leads. server.store.vip is set before openGrowthTab so that the first load sees the member
 * state. tearDown uses tabs, which only openGrowthTab assigns.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.server.SchoolServer;
import com.belsatra.weixiao21325.view.activity.MainTabActivity;
import com.belsatra.weixiao21325.view.activity.growthspace.KnowledgeActivity;
import com.belsatra.weixiao21325.view.activity.login.ChooseUserTypeActivity;
import com.belsatra.weixiao21325.view.activity.other.VIPWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GrowthMainFragmentTest {
    private SchoolServer server;
    private ActivityController<MainTabActivity> tabs;
    private MainTabActivity main;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        tabs.pause().stop().destroy();
    }

    /** Signs in and opens the growth tab (the fourth) the way the bottom bar does. */
    private GrowthMainFragment openGrowthTab(String account) {
        tabs = Robolectric.buildActivity(MainTabActivity.class, TestSupport.signIn(account)).setup();
        main = tabs.get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(3);
        GrowthMainFragment growth = GrowthMainFragment.getInstance();
        // A non-null growthData is taken to mean the load has finished, and views are read only
        // after that.
        TestSupport.idleUntil(() -> growth.growthData != null);
        return growth;
    }

    private String text(GrowthMainFragment growth, int id) {
        return ((TextView) growth.rootView.findViewById(id)).getText().toString();
    }

    @Test
    public void theGrowthTabShowsBodyScoresAndFootprintsAndOffersVip() {
        GrowthMainFragment growth = openGrowthTab("parent");

        // The height and weight are shown with one decimal, and the sentence below is built from
        // the same two values.
        assertEquals("121.0", text(growth, R.id.tv_body_height));
        assertEquals("22.4", text(growth, R.id.tv_body_weight));
        assertEquals("我现在身高121.0厘米，体重22.4公斤啦！", text(growth, R.id.tv_student_talk));
        ViewGroup scores = growth.rootView.findViewById(R.id.ll_growth_score);
        // The score list has one child per score record: two for this account, the first titled
        // with its exam name.
        assertEquals(2, scores.getChildCount());
        assertEquals("期中考试", ((TextView) scores.getChildAt(0).findViewById(R.id.tv_score_title)).getText().toString());
        assertEquals(1, ((ViewGroup) growth.rootView.findViewById(R.id.ll_growth_foot)).getChildCount());

        View openVip = growth.rootView.findViewById(R.id.ll_open_vip);
        assertEquals(View.VISIBLE, openVip.getVisibility());
        openVip.performClick();
        Intent vipPage = shadowOf(main).getNextStartedActivity();
        assertEquals(VIPWebViewActivity.class.getName(), vipPage.getComponent().getClassName());
        // The VIP address ends with this account's class id 11 and student number id 301.
        assertTrue(vipPage.getStringExtra("url").endsWith("&cid=11&student_number_id=301"));
        growth.rootView.findViewById(R.id.ll_study_center).performClick();
        assertEquals(KnowledgeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aVipMemberSeesNoOfferAndTheUnreadGrowthNewsIsCounted() {
        server.store.vip = true;
        GrowthMainFragment growth = openGrowthTab("parent");

        assertEquals(View.GONE, growth.rootView.findViewById(R.id.ll_open_vip).getVisibility());
        // The news dot lives in the activity, not the fragment, and is set by a later answer, so
        // the test waits for it.
        TestSupport.idleUntil(() -> main.findViewById(R.id.iv_news_new).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aParentWithoutAChildIsAskedToBindOne() {
        // parent2 has no bound child, so the bind mask covers the tab and its button leads to
        // choosing an account type.
        GrowthMainFragment growth = openGrowthTab("parent2");

        assertEquals(View.VISIBLE, growth.rootView.findViewById(R.id.ll_bind_mask).getVisibility());
        growth.rootView.findViewById(R.id.btn_bind_id_vip).performClick();
        assertEquals(ChooseUserTypeActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
