/*
 * Opens the footprints list for a student and checks that it loads one entry and three tags, and
 * that tapping the entry opens the circle post by tid. The title bar's right button shows a tag
 * popup. Choosing its third item reloads the list with filterType 3, which returns no entries, so
 * the empty tip appears.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.view.activity.circle.CircleDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FootprintsActivityTest {

    @Test
    public void theFootprintsAreListedOpenTheirPostAndAreFilteredByTag() {
        TestSupport.startServer();
        TestSupport.signIn("parent");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FootprintsActivity.class);
        intent.putExtra("title", "成长足迹");
        intent.putExtra("cid", 11L);
        intent.putExtra("number", 301L);
        FootprintsActivity activity = Robolectric.buildActivity(FootprintsActivity.class, intent).setup().get();

        TestSupport.idleUntil(() -> activity.footprints != null);
        // data.list holds the entries and tags holds the filter options.
        assertEquals(1, activity.footprints.data.list.size());
        assertEquals(3, activity.footprints.tags.size());
        ListView list = activity.findViewById(R.id.lv_list);
        int first = list.getHeaderViewsCount();
        // Clicks the first row after any headers, which is the only entry.
        list.performItemClick(null, first, list.getItemIdAtPosition(first));
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(CircleDetailActivity.class.getName(), post.getComponent().getClassName());
        // tid 2 is the post id carried by the single footprint.
        assertEquals(2L, post.getLongExtra("tid", 0));

        activity.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();
        assertTrue(activity.tagPopup.isShowing());
        ListView tags = activity.tagPopup.getContentView().findViewById(R.id.lv_popup);
        // Position 2, the third tag, is expected to give filterType 3.
        tags.performItemClick(null, 2, 2);
        // The filtered reload replaces the list, so the test waits until it is empty.
        TestSupport.idleUntil(() -> activity.footprints.data.list.isEmpty());
        assertEquals(3, activity.filterType);
        assertEquals("暂无内容", ScoreMainV2ActivityTest.text(activity, R.id.tv_tips_text));
    }
}
