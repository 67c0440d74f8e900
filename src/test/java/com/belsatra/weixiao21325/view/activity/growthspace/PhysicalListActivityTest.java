/*
 * Checks that the physical-test list for student number 301 shows one past test with its score,
 * and that tapping that row starts the detail screen with the test's id and the same student
 * number. The screen runs under Robolectric with a signed-in parent, and its Intent carries the
 * cid and number extras it reads.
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
public class PhysicalListActivityTest {

    @Test
    public void pastPhysicalTestsAreListedAndOpenTheirReport() {
        TestSupport.startServer();
        TestSupport.signIn("parent");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhysicalListActivity.class);
        intent.putExtra("cid", 0L);
        intent.putExtra("number", 301L);
        PhysicalListActivity activity = Robolectric.buildActivity(PhysicalListActivity.class, intent).setup().get();

        // Waiting for the adapter field keeps the count assertion from reading it before the list
        // is filled.
        TestSupport.idleUntil(() -> activity.adapter != null);
        assertEquals(1, activity.adapter.getCount());
        assertEquals("92.5", activity.listEntity.list.get(0).score);

        ListView list = activity.findViewById(R.id.lv_list);
        // Row positions include header views, so with one header the first data row is position 1;
        // clicking position 0 would hit the header instead of the test.
        int first = list.getHeaderViewsCount();
        list.performItemClick(null, first, list.getItemIdAtPosition(first));
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhysicalDetailActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(1L, report.getLongExtra("pid", 0));
        assertEquals(301L, report.getLongExtra("number", 0));
    }
}
