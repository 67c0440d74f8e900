/*
 * Checks the two chart screens for one student: the growth-curve list and the class comparison.
 * Both are opened with the same cid and number extras, and each test step waits until that
 * activity's chartData is set before reading its views.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BodyChartActivityTest {

    /**
     * Builds an explicit intent to the given screen, so both charts get identical class and
     * student extras.
     */
    private static Intent intent(Class<?> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("cid", 11L);
        intent.putExtra("number", 301L);
        return intent;
    }

    @Test
    public void theGrowthCurvesAndTheClassComparisonAreCharted() {
        TestSupport.startServer();
        TestSupport.signIn("parent");
        BodyChartActivity curves = Robolectric.buildActivity(BodyChartActivity.class, intent(BodyChartActivity.class)).setup().get();
        TestSupport.idleUntil(() -> curves.chartData != null);
        // Four curves are listed, and the first series is titled height.
        assertEquals(4, ((ListView) curves.findViewById(R.id.lv_list)).getAdapter().getCount());
        assertEquals("身高", curves.chartData.get(0).title);
        // The second point of the height series carries the value 121.0.
        assertEquals("121.0", curves.chartData.get(0).data.get(1).y);

        BodyCompareChartActivity compare = Robolectric.buildActivity(BodyCompareChartActivity.class,
                intent(BodyCompareChartActivity.class)).setup().get();
        TestSupport.idleUntil(() -> compare.chartData != null);
        ViewGroup charts = compare.findViewById(R.id.ll_chart_bg);
        // The comparison draws its four charts as children of ll_chart_bg. Child 1 is the weight
        // chart, and the second point of that series is labelled as the class average.
        assertEquals(4, charts.getChildCount());
        assertEquals("体重", ((TextView) charts.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("班级平均", compare.chartData.get(1).data.get(1).x);
    }
}
