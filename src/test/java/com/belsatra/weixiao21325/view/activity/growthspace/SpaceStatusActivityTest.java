/*
 * Walks a parent through opening the paid growth space for class 11. The status screen says VIP is
 * off and offers two plans, and the tip opens the rules page. Choosing the second plan and
 * agreeing to the terms enables the pay button, which opens a web view for a result. When that
 * result arrives and the server now reports VIP, the screen finishes and starts the growth page
 * with the class title it was given.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.server.SchoolServer;
import com.belsatra.weixiao21325.view.activity.other.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SpaceStatusActivityTest {

    @Test
    public void aChosenPlanIsPaidOnItsPageOnceTheTermsAreAgreedAndThePaidSpaceOpens() {
        SchoolServer server = TestSupport.startServer();
        TestSupport.signIn("parent");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpaceStatusActivity.class);
        intent.putExtra("cid", 11L);
        intent.putExtra("nextTitle", "一年级(1)班");
        SpaceStatusActivity activity = Robolectric.buildActivity(SpaceStatusActivity.class, intent).setup().get();

        TestSupport.idleUntil(() -> activity.statusEntity != null);
        assertEquals("成长VIP未开通，开通后可邀请教师评价并使用全部形象", ScoreMainV2ActivityTest.text(activity, R.id.tv_space_status));
        ViewGroup plans = activity.findViewById(R.id.ll_items);
        assertEquals(2, plans.getChildCount());

        activity.findViewById(R.id.tv_tip).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("url").endsWith("WebView/Growth/rules"));
        // Plan index 1 is the second plan, which is why the pay URL below ends with plan=2.
        plans.getChildAt(1).performClick();
        CheckBox agree = activity.findViewById(R.id.cb_agree);
        assertEquals("立即开通 我已阅读并同意成长VIP服务协议", activity.payButton.getText() + " " + agree.getText());
        // The pay button stays disabled until the agreement box is checked, so the check has to
        // come before the click.
        assertFalse(activity.payButton.isEnabled());
        agree.setChecked(true);
        assertTrue(activity.payButton.isEnabled());
        activity.payButton.performClick();
        ShadowActivity.IntentForResult pay = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WebViewActivity.class.getName(), pay.intent.getComponent().getClassName());
        assertTrue(pay.intent.getStringExtra("url").endsWith("WebView/Pay/k12Pay?cid=11&plan=2"));

        // VIP is switched on before the result is delivered, so the screen sees the paid status
        // when it acts on that result.
        server.store.vip = true;
        // RESULT_OK with a null data Intent is all the screen needs from the pay page.
        shadowOf(activity).receiveResult(pay.intent, Activity.RESULT_OK, null);
        TestSupport.idleUntil(activity::isFinishing);
        Intent space = shadowOf(activity).getNextStartedActivity();
        assertEquals(GrowthMainActivity.class.getName(), space.getComponent().getClassName());
        // The nextTitle extra given to this screen is passed on as the growth page's title.
        assertEquals("一年级(1)班", space.getStringExtra("title"));
    }
}
