/*
 * Opens the exam score list for student number 301 as a signed-in parent and waits until scoreList
 * is loaded. It then checks that two exams are listed with 期中考试 first, clicks the first exam row
 * and checks the started intent: it must open TotalScoreDetailActivity with examID 2 and the same
 * number 301.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
public class TotalScoreListActivityTest {

    @Test
    public void pastExamsAreListedNewestFirstAndOpenTheirDetail() {
        TestSupport.startServer();
        TestSupport.signIn("parent");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TotalScoreListActivity.class);
        intent.putExtra("cid", 0L);
        intent.putExtra("number", 301L);
        TotalScoreListActivity activity = Robolectric.buildActivity(TotalScoreListActivity.class, intent).setup().get();

        // The list is filled asynchronously, so the adapter and scoreList are read only after the
        // load has set scoreList.
        TestSupport.idleUntil(() -> activity.scoreList != null);
        ListView list = activity.findViewById(R.id.lv_list);
        assertEquals(2, activity.scoreAdapter.getCount());
        assertEquals("期中考试", activity.scoreList.list.get(0).profile.name);

        // Exam rows come after any header views, so the click position is offset by the header
        // count; with no headers, first is 0.
        int first = list.getHeaderViewsCount();
        list.performItemClick(null, first, list.getItemIdAtPosition(first));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TotalScoreDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2L, detail.getLongExtra("examID", 0));
        assertEquals(301L, detail.getLongExtra("number", 0));
    }
}
