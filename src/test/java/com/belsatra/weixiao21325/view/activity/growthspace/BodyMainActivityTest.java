/*
 * Checks the body summary screen for a parent. Once bodyMain loads, the latest height and weight
 * and the latest physical test's title and score must be shown; they are read through
 * ScoreMainV2ActivityTest's text helper. Tapping the physical-test block must start
 * PhysicalDetailActivity with the test id and student number. It must also add a row to
 * physical_reads holding the parent's uid and the mid from the intent. The compare block then
 * opens the comparison chart.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.server.SchoolServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BodyMainActivityTest {

    @Test
    public void theLatestRecordAndPhysicalTestShowAndOpeningTheTestMarksItRead() {
        SchoolServer server = TestSupport.startServer();
        TestSupport.signIn("parent");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BodyMainActivity.class);
        intent.putExtra("cid", 11L);
        // mid 10005 is passed through and is expected again in the read row.
        intent.putExtra("mid", 10005L);
        BodyMainActivity activity = Robolectric.buildActivity(BodyMainActivity.class, intent).setup().get();

        TestSupport.idleUntil(() -> activity.bodyMain != null);
        assertEquals("身高：121.0cm", ScoreMainV2ActivityTest.text(activity, R.id.tv_height));
        assertEquals("体重：22.4kg", ScoreMainV2ActivityTest.text(activity, R.id.tv_weight));
        assertEquals("2025年秋季体质健康测试", ScoreMainV2ActivityTest.text(activity, R.id.tv_physical_title));
        assertEquals("总分：92.5", ScoreMainV2ActivityTest.text(activity, R.id.tv_physical_score));

        activity.findViewById(R.id.ll_bg_physical).performClick();
        Intent physical = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhysicalDetailActivity.class.getName(), physical.getComponent().getClassName());
        assertEquals(1L, physical.getLongExtra("pid", 0));
        // number is not among the extras given here, yet 301 is expected, so the screen takes it
        // from somewhere other than its intent.
        assertEquals(301L, physical.getLongExtra("number", 0));
        // The read row appears after the click rather than at once, so the test waits for it.
        TestSupport.idleUntil(() -> !server.store.rows("physical_reads").isEmpty());
        JsonObject read = server.store.rows("physical_reads").get(0);
        // 201 is the uid the test expects for the "parent" account.
        assertEquals(201, read.get("uid").getAsLong());
        assertEquals(10005, read.get("mid").getAsLong());

        // getNextStartedActivity removes each intent it returns, so the physical intent is already
        // consumed and this call returns the comparison one.
        activity.findViewById(R.id.ll_body_compare).performClick();
        assertEquals(BodyCompareChartActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
