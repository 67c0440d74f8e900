/*
 * Checks the single-course score screen for course 2 of student 301. The title is the course name
 * from the Intent with a suffix added, and once the data has loaded the list holds two past exams
 * in the order the screen keeps them.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SingleScoreActivityTest {

    @Test
    public void oneCoursesScoresAreListedOverThePastExams() {
        TestSupport.startServer();
        TestSupport.signIn("parent");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleScoreActivity.class);
        intent.putExtra("cid", 0L);
        intent.putExtra("number", 301L);
        intent.putExtra("course", 2L);
        intent.putExtra("name", "数学");
        SingleScoreActivity activity = Robolectric.buildActivity(SingleScoreActivity.class, intent).setup().get();

        // The title is asserted before any wait, so it is set from the Intent extras during setup,
        // not from the loaded data.
        assertEquals("数学成绩", ScoreMainV2ActivityTest.text(activity, R.id.sub_title_bar_tv_title));
        TestSupport.idleUntil(() -> activity.examScoreList != null);
        assertEquals(2, activity.examScoreList.list.size());
        // The first entry is expected to be 98 and the second 95, so the list order is part of
        // what this test checks.
        assertEquals("98", activity.examScoreList.list.get(0).profile.score);
        assertEquals("95", activity.examScoreList.list.get(1).profile.score);
    }
}
