/*
 * Drives the score-trend screen for student 301. It first charts the total. The title-bar right
 * button then opens the course sift screen for a result, and a returned course replaces both the
 * title and the chart data. The result Intent is built here with the same course and name extras
 * the sift screen returns, so the contract between the two screens is fixed by this test.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ScoreChartActivityTest {

    @Test
    public void theTotalTrendIsChartedAndACourseChosenInTheSiftReplacesIt() {
        TestSupport.startServer();
        TestSupport.signIn("parent");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoreChartActivity.class);
        intent.putExtra("cid", 0L);
        intent.putExtra("number", 301L);
        ScoreChartActivity activity = Robolectric.buildActivity(ScoreChartActivity.class, intent).setup().get();

        TestSupport.idleUntil(() -> activity.charts != null);
        assertEquals("总分", activity.charts.get(0).options.title);
        // The second point of the first chart is expected to be the same total that the report
        // screens in this package show for the latest exam.
        assertEquals("283.5", activity.charts.get(0).data.get(1).y);
        assertEquals(1, ((ListView) activity.findViewById(R.id.lv_list)).getAdapter().getCount());

        activity.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();
        ShadowActivity.IntentForResult sift = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ScoreChartSiftActivity.class.getName(), sift.intent.getComponent().getClassName());
        Intent chosen = new Intent().putExtra("course", 2L).putExtra("name", "数学");
        // receiveResult hands the result to the activity as if the sift screen had finished, so no
        // sift activity actually runs.
        shadowOf(activity).receiveResult(sift.intent, Activity.RESULT_OK, chosen);

        assertEquals("数学成绩走势", ScoreMainV2ActivityTest.text(activity, R.id.sub_title_bar_tv_title));
        // The title is asserted at once, but the chart is waited on until its first title becomes
        // the course name before its point is read.
        TestSupport.idleUntil(() -> "数学".equals(activity.charts.get(0).options.title));
        assertEquals("98", activity.charts.get(0).data.get(1).y);
    }
}
