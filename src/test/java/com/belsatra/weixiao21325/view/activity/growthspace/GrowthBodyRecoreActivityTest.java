/*
 * Tests the body-record page reached from the growth tab. Its view pager holds a line-chart page
 * and a comparison-bar page. The charts helper finds each page by the chart view id inside its
 * first chart rather than by child order. The first test passes a GrowthMainV2BodyEntity as the
 * data extra and waits for both pages to fill. The second omits that extra, adds a record through
 * the form and checks that the page stays open.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.model.jentity.GrowthMainV2BodyEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GrowthBodyRecoreActivityTest {

    /** The charts of the pager page whose charts are of that kind: lines (page 0) or comparison bars. */
    private static ViewGroup charts(GrowthBodyRecoreActivity activity, int chartId) {
        ViewGroup pager = activity.viewPager;
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewGroup container = pager.getChildAt(i).findViewById(R.id.ll_chart_bg);
            // An empty container is skipped, so a page whose charts have not been added yet never
            // matches; the id found in the first chart tells the line page from the bar page.
            if (container.getChildCount() > 0 && container.getChildAt(0).findViewById(chartId) != null) {
                return container;
            }
        }
        // null means no ready page matched, which the idleUntil condition at the call site keeps
        // polling on.
        return null;
    }

    @Test
    public void theBodyPageChartsTheRecordsAndTheClassComparison() {
        TestSupport.startServer();
        TestSupport.signIn("parent");
        GrowthMainV2BodyEntity body = new GrowthMainV2BodyEntity();
        // sex 1 and the four values make up the latest body data the page opens with.
        body.sex = 1;
        body.height = "121.0";
        body.weight = "22.4";
        body.left = "5.0";
        body.right = "5.0";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GrowthBodyRecoreActivity.class);
        intent.putExtra("data", body);
        intent.putExtra("number", 301L);
        intent.putExtra("cid", 11L);
        GrowthBodyRecoreActivity activity = Robolectric.buildActivity(GrowthBodyRecoreActivity.class, intent).setup().get();

        // Both pages are awaited together, since either may fill first.
        TestSupport.idleUntil(() -> charts(activity, R.id.lc_chart) != null && charts(activity, R.id.bc_chart) != null);
        ViewGroup lines = charts(activity, R.id.lc_chart);
        // The line page holds four charts, the first titled height; the bar page also holds four.
        assertEquals(4, lines.getChildCount());
        assertEquals("身高", ((TextView) lines.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(4, charts(activity, R.id.bc_chart).getChildCount());
        // The loading overlay is hidden once the charts are shown.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_loading).getVisibility());

        activity.findViewById(R.id.tv_check_history).performClick();
        assertEquals(BodyListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRecordAddedForAChildWithNoBodyDataYetLeavesThePageOpen() {
        TestSupport.startServer();
        TestSupport.signIn("parent");
        // No data extra is given, modelling a student with no body data yet.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GrowthBodyRecoreActivity.class);
        intent.putExtra("number", 301L);
        intent.putExtra("cid", 11L);
        GrowthBodyRecoreActivity activity = Robolectric.buildActivity(GrowthBodyRecoreActivity.class, intent).setup().get();

        // The title bar's right area starts the add form; its intent is replayed into a new
        // BodyAddActivity.
        activity.findViewById(R.id.sub_title_bar_ll_right).performClick();
        BodyAddActivity form = Robolectric.buildActivity(BodyAddActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(R.id.et_height)).setText("125");
        ((EditText) form.findViewById(R.id.et_weight)).setText("24.5");
        ((EditText) form.findViewById(R.id.et_left_eye)).setText("5.1");
        form.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();

        TestSupport.idleUntilDelayed(form::isFinishing);
        // After the form saves and closes, the record page must still be open.
        assertFalse(activity.isFinishing());
    }
}
