/*
 * Opens the growth centre for class 11. After growthEntity loads, it builds the first list row
 * through the adapter and checks the latest exam's title and total. Clicking that row must open
 * the score report with the same cid.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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
public class GrowthMainActivityTest {

    @Test
    public void theGrowthCentreListsTheLatestExamAndOpensTheScoreReport() {
        TestSupport.startServer();
        TestSupport.signIn("parent");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GrowthMainActivity.class);
        intent.putExtra("title", "成长空间");
        intent.putExtra("cid", 11L);
        GrowthMainActivity activity = Robolectric.buildActivity(GrowthMainActivity.class, intent).setup().get();

        TestSupport.idleUntil(() -> activity.growthEntity != null);
        ListView list = activity.findViewById(R.id.lv_growth);
        assertEquals(1, list.getAdapter().getCount());
        // getView builds a row detached from the list, so the click below works only because the
        // row itself handles clicks.
        View exam = list.getAdapter().getView(0, null, list);
        assertEquals("期中考试", ((TextView) exam.findViewById(R.id.tv_score_title)).getText().toString());
        assertEquals("283.5", ((TextView) exam.findViewById(R.id.tv_score_all)).getText().toString());

        exam.performClick();
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScoreMainActivity.class.getName(), report.getComponent().getClassName());
        // The cid of 11 is passed through from the intent.
        assertEquals(11L, report.getLongExtra("cid", 0));
    }
}
