/*
 * Checks both tabs of the combined report screen for student 301. The scores tab shows the latest
 * exam, its total and ranks, and builds four trend charts. The right title button switches to the
 * physical tab, which shows the latest physical test with its score, rank and advice. The shared
 * text helper is also used by the other tests in this package.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoreMainV2ActivityTest {
    private ScoreMainV2Activity activity;

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.signIn("parent");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoreMainV2Activity.class);
        intent.putExtra("number", 301L);
        activity = Robolectric.buildActivity(ScoreMainV2Activity.class, intent).setup().get();
    }

    /**
     * The found view is cast to TextView, so a missing id fails with a NullPointerException and a
     * non-text view fails with a ClassCastException, not with an assertion message.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theScoresTabShowsTheLatestExamItsRanksAndTheTrendCharts() {
        TestSupport.idleUntil(() -> text(activity, R.id.tv_exam_title).equals("期中考试"));
        assertEquals("283.5", text(activity, R.id.tv_total_score));
        assertEquals("1", text(activity, R.id.tv_class_rank));
        assertEquals("1", text(activity, R.id.tv_school_rank));
        ViewGroup charts = activity.findViewById(R.id.ll_chart);
        // The chart count is waited on rather than asserted, because the charts may appear after
        // the exam fields are filled.
        TestSupport.idleUntil(() -> charts.getChildCount() == 4);
    }

    @Test
    public void thePhysicalTabShowsTheLatestPhysicalTest() {
        // Every physical-tab field is read only after the right title button has been clicked, so
        // the tab switch comes first.
        activity.findViewById(R.id.tv_title_right).performClick();

        TestSupport.idleUntil(() -> text(activity, R.id.tv_physical_title).equals("2025年秋季体质健康测试"));
        assertEquals("92.5", text(activity, R.id.tv_physical_score));
        assertEquals("1", text(activity, R.id.tv_physical_grade_rank));
        assertEquals("坚持每天跳绳，注意用眼卫生。", text(activity, R.id.tv_physical_advice));
    }
}
