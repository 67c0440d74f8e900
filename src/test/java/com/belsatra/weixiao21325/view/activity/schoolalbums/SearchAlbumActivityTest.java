/*
 * Tests album search opened from the album list: each change of the query text filters the albums
 * the list has loaded by title, with no separate request. A result shows its photo count, tapping
 * it opens the details screen with that album's aid, and an empty query shows no results rather
 * than all of them.
 */
package com.belsatra.weixiao21325.view.activity.schoolalbums;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchAlbumActivityTest {

    @Test
    public void searchingFiltersTheLoadedAlbumsByTitle() {
        TestSupport.startServer();
        TestSupport.signIn("teacher");
        SchoolAlbumsActivity activity = SchoolAlbumsActivityTest.open();
        activity.findViewById(R.id.ll_search).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        SearchAlbumActivity search = Robolectric.buildActivity(SearchAlbumActivity.class, intent).setup().get();
        EditText query = search.findViewById(R.id.edit_text);
        ListView results = search.findViewById(R.id.list_view);

        query.setText("班");
        // Both class titles contain the query.
        assertEquals(2, results.getAdapter().getCount());
        query.setText("运动");
        // Only one school album title matches.
        assertEquals(1, results.getAdapter().getCount());
        TextView count = results.getAdapter().getView(0, null, results).findViewById(R.id.tv_photo_number);
        assertEquals("共1张", count.getText().toString());
        // The search list has no header, so position 0 is the first result.
        results.performItemClick(null, 0, 0);
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(SchoolAlbumDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The matching album is album 2, the one with one photo.
        assertEquals(2, details.getLongExtra("aid", 0));
        query.setText("");
        // Clearing the query empties the results instead of listing every album.
        assertEquals(0, results.getAdapter().getCount());
    }
}
