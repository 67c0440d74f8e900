/*
 * Checks the course picker that the chart screen opens. It lists the student's courses with the
 * total first, and tapping one finishes the screen with RESULT_OK and the chosen course's id and
 * name as extras.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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

@RunWith(RobolectricTestRunner.class)
public class ScoreChartSiftActivityTest {

    @Test
    public void theStudentsCoursesAreOfferedAndTheTappedOneIsReturned() {
        TestSupport.startServer();
        TestSupport.signIn("parent");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoreChartSiftActivity.class);
        intent.putExtra("cid", 0L);
        intent.putExtra("number", 301L);
        intent.putExtra("course", 0L);
        ScoreChartSiftActivity activity = Robolectric.buildActivity(ScoreChartSiftActivity.class, intent).setup().get();

        TestSupport.idleUntil(() -> activity.courses != null);
        ListView list = activity.findViewById(R.id.lv_list);
        // Four entries with the total first means three courses are offered besides the total.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("总分", activity.courses.get(0).name);

        // Position 2, the third entry, is expected to come back as course id 2 together with its
        // name.
        list.performItemClick(null, 2, 2);
        // The result is set and the screen finishes synchronously inside the click, so no wait is
        // needed before reading it.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(2L, result.getLongExtra("course", 0));
        assertEquals("数学", result.getStringExtra("name"));
    }
}
