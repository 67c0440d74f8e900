/*
 * Covers the exam report screen for student 301 in class 11. It shows the latest exam's title and
 * total, and a grid of course scores whose cells open the single-course screen. The total row
 * opens the list of past exams. The second test reaches the same report from the first row of the
 * growth centre: that row must pass the child's number, and the total list then shows two exams.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoreMainActivityTest {

    @Test
    public void theReportListsTheCoursesAndLinksToPastExamsAndTheirScores() {
        TestSupport.startServer();
        TestSupport.signIn("parent");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoreMainActivity.class);
        intent.putExtra("cid", 11L);
        intent.putExtra("number", 301L);
        ScoreMainActivity activity = Robolectric.buildActivity(ScoreMainActivity.class, intent).setup().get();

        // Waiting on the exam title text means the report has loaded before the total and the grid
        // are read.
        TestSupport.idleUntil(() -> ScoreMainV2ActivityTest.text(activity, R.id.tv_exam_title).equals("期中考试"));
        assertEquals("283.5", ScoreMainV2ActivityTest.text(activity, R.id.tv_total_score));
        GridView grid = activity.findViewById(R.id.gv_scores);
        assertEquals(3, grid.getAdapter().getCount());

        // Grid position 1, the second cell, must start the single-course screen with course id 2.
        grid.performItemClick(null, 1, 1);
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleScoreActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(2L, course.getLongExtra("course", 0));
        activity.findViewById(R.id.ll_total).performClick();
        assertEquals(TotalScoreListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theGrowthCentresReportIsTheChildsAndItsTotalListsTheChildsExams() {
        TestSupport.startServer();
        TestSupport.signIn("parent");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GrowthMainActivity.class).putExtra("cid", 11L);
        GrowthMainActivity growth = Robolectric.buildActivity(GrowthMainActivity.class, intent).setup().get();
        TestSupport.idleUntil(() -> growth.growthEntity != null);
        ListView rows = growth.findViewById(R.id.lv_growth);
        // The row view built by the adapter is clicked directly and still starts the report, so
        // the row carries its own click handler rather than relying on the list's item listener.
        rows.getAdapter().getView(0, null, rows).performClick();
        Intent report = shadowOf(growth).getNextStartedActivity();
        assertEquals(301L, report.getLongExtra("number", 0));

        // The Intent that the growth row started is reused unchanged, so the report sees exactly
        // the extras that row sent.
        ScoreMainActivity activity = Robolectric.buildActivity(ScoreMainActivity.class, report).setup().get();
        activity.findViewById(R.id.ll_total).performClick();
        // The total list is built from the Intent the report just started, which chains the three
        // screens the way a user moves through them.
        TotalScoreListActivity total = Robolectric.buildActivity(TotalScoreListActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        TestSupport.idleUntil(() -> total.scoreList != null);
        assertEquals(2, total.scoreAdapter.getCount());
    }
}
