/*
 * Tests the favourite-schools screen. For the parent, it lists the one favourite school and opens
 * its news. Its region entry leads through two region screens to a school's news. Its search bar
 * and title-bar button open the search and contacts screens. A teacher with no favourites sees an
 * empty-list tip. setUp starts a fresh server, and each test chooses the account to sign in.
 */
package com.belsatra.weixiao21325.view.activity.school2school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.view.activity.contacts.ContactsActivity;
import com.belsatra.weixiao21325.view.activity.wiki.WikiRegionsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SchoolContactListActivityTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    @Test
    public void theFavouriteSchoolsAreListedAndOpenTheirNews() {
        TestSupport.signIn("parent");
        SchoolContactListActivity activity = Robolectric.buildActivity(SchoolContactListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_schools);
        // The parent has a single favourite, loaded asynchronously.
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 1);
        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_name);
        assertEquals("示例第二小学", name.getText().toString());

        list.performItemClick(null, 0, 0);
        Intent news = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtherSchoolNewsActivity.class.getName(), news.getComponent().getClassName());
        // The id is passed as a string, and the favourite flag is true because the school came
        // from the favourites list.
        assertEquals("2", news.getStringExtra("sid"));
        assertEquals("示例第二小学", news.getStringExtra("title"));
        assertTrue(news.getBooleanExtra("favorite", false));
    }

    @Test
    public void theSearchBarTheRegionEntryAndTheContactsButtonOpenTheirScreens() {
        TestSupport.signIn("parent");
        SchoolContactListActivity activity = Robolectric.buildActivity(SchoolContactListActivity.class).setup().get();

        activity.findViewById(R.id.ll_region).performClick();
        Intent regions = shadowOf(activity).getNextStartedActivity();
        // The region screen is opened with type 1.
        assertEquals(1, regions.getIntExtra("type", 0));
        WikiRegionsActivity regionScreen = Robolectric.buildActivity(WikiRegionsActivity.class, regions).setup().get();
        assertEquals("按地区查找", ((TextView) regionScreen.findViewById(R.id.sub_title_bar_tv_title)).getText().toString());
        ListView regionList = regionScreen.findViewById(R.id.list_view);
        // The adapter is set only once the regions arrive, so the test waits for it before reading
        // the rows.
        TestSupport.idleUntil(() -> regionList.getAdapter() != null);
        // Two region rows are shown, in server order.
        assertEquals("城东区 城西区", TestSupport.shown(regionList));
        // Tapping the first region opens a second region screen titled with that region and
        // listing its schools.
        regionList.performItemClick(null, 0, 0);
        WikiRegionsActivity schoolScreen = Robolectric.buildActivity(WikiRegionsActivity.class,
                shadowOf(regionScreen).getNextStartedActivity()).setup().get();
        ListView schoolList = schoolScreen.findViewById(R.id.list_view);
        TestSupport.idleUntil(() -> schoolList.getAdapter() != null);
        assertEquals("城东区", ((TextView) schoolScreen.findViewById(R.id.sub_title_bar_tv_title)).getText().toString());
        // That region holds one school.
        assertEquals(1, schoolList.getAdapter().getCount());
        schoolList.performItemClick(null, 0, 0);
        Intent news = shadowOf(schoolScreen).getNextStartedActivity();
        assertEquals(OtherSchoolNewsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("2", news.getStringExtra("sid"));
        // The school reached by region is school 2, which the parent favourited, so the flag is
        // true here too.
        assertTrue(news.getBooleanExtra("favorite", false));

        activity.findViewById(R.id.ll_search).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SchoolContactSearchActivity.class.getName(), search.getComponent().getClassName());
        // The search screen gets its title through the intent.
        assertEquals("搜索学校", search.getStringExtra("title"));

        activity.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();
        Intent contacts = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactsActivity.class.getName(), contacts.getComponent().getClassName());
        // The contacts screen is opened in its other-school mode.
        assertTrue(contacts.getBooleanExtra("otherSchool", false));
    }

    @Test
    public void withoutFavouritesTheListSaysSo() {
        // The teacher account has no favourite schools.
        TestSupport.signIn("teacher");
        SchoolContactListActivity activity = Robolectric.buildActivity(SchoolContactListActivity.class).setup().get();
        // The tip is read only after loading ends, once the empty result has been handled.
        TestSupport.idleUntil(() -> !activity.findViewById(R.id.rl_loading).isShown());

        assertEquals("还没有收藏的学校", ((TextView) activity.findViewById(R.id.tv_tips_text)).getText().toString());
    }
}
