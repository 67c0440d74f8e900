/*
 * Checks the weike balance tab in MainTabActivity for the seeded parent: the balance after the
 * first load, a reload after server.store.money changes and the ACTION_WEIKE_PAY local broadcast
 * is sent, and the top-up page address. The fragment is taken from getInstance without selecting
 * its tab, and money becoming non-null marks the first answer.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.server.SchoolServer;
import com.belsatra.weixiao21325.view.activity.MainTabActivity;
import com.belsatra.weixiao21325.view.activity.other.KnowledgeWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class KnowledgeLibraryFragmentTest {
    private SchoolServer server;
    private ActivityController<MainTabActivity> controller;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void theWeikeTabShowsTheBalanceReloadsItAfterPayingAndOpensTheTopUpPage() {
        controller = Robolectric.buildActivity(MainTabActivity.class, TestSupport.signIn("parent")).setup();
        MainTabActivity main = controller.get();
        KnowledgeLibraryFragment tab = KnowledgeLibraryFragment.getInstance();
        TestSupport.idleUntil(() -> tab.money != null);
        TextView balance = tab.getView().findViewById(R.id.tv_v_money);
        assertEquals("0", balance.getText().toString());
        // The help row starts INVISIBLE, not GONE, so it still takes up its space.
        assertEquals(View.INVISIBLE, tab.getView().findViewById(R.id.ll_weike_help).getVisibility());

        // Changing the store alone does not redraw anything; the broadcast makes the fragment
        // fetch again, and the test waits until the text reads 25.
        server.store.money = 25;
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent(KnowledgeLibraryFragment.ACTION_WEIKE_PAY));
        TestSupport.idleUntil(() -> "25".equals(balance.getText().toString()));

        tab.getView().findViewById(R.id.ll_weike_money_bg).performClick();
        Intent topUp = shadowOf(main).getNextStartedActivity();
        assertEquals(KnowledgeWebActivity.class.getName(), topUp.getComponent().getClassName());
        // The top-up address is AppConfig.API_URL plus the money path, with the signed-in username
        // as the query.
        assertEquals(AppConfig.API_URL + "WebView/WeiKe/money?username=parent", topUp.getStringExtra("url"));
    }
}
