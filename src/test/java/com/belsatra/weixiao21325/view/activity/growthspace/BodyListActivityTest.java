/*
 * Loads a student's body records and checks order and navigation. Two data rows must show with the
 * newest first, and tapping the second row must open the detail of record 1.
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
public class BodyListActivityTest {

    @Test
    public void theRecordsAreListedNewestFirstAndOpenTheirDetail() {
        TestSupport.startServer();
        TestSupport.signIn("parent");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BodyListActivity.class);
        intent.putExtra("cid", 11L);
        intent.putExtra("number", 301L);
        BodyListActivity activity = Robolectric.buildActivity(BodyListActivity.class, intent).setup().get();

        TestSupport.idleUntil(() -> activity.bodyList != null);
        ListView list = activity.findViewById(R.id.lv_list);
        // Header and footer views are left out so that only record rows are counted; row positions
        // are offset by the header count.
        int first = list.getHeaderViewsCount();
        assertEquals(2, list.getCount() - first - list.getFooterViewsCount());
        // Newest first: index 0 has height 121.0, so the older record 1 sits in the second row.
        assertEquals("121.0", activity.bodyList.list.get(0).height);

        // first + 1 is the second record; performItemClick is given that position's item id as
        // well.
        list.performItemClick(null, first + 1, list.getItemIdAtPosition(first + 1));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BodyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1L, detail.getLongExtra("pid", 0));
    }
}
