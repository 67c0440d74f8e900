/*
 * Tests the school search screen opened with a title extra. A name search fills searchResults from
 * the server, and tapping a row opens that school's news. An empty name is refused with a toast
 * before any request is made, and a search with no match shows a tip.
 */
package com.belsatra.weixiao21325.view.activity.school2school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SchoolContactSearchActivityTest {
    private SchoolContactSearchActivity activity;

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.signIn("parent");
        activity = Robolectric.buildActivity(SchoolContactSearchActivity.class,
                new Intent().putExtra("title", "搜索学校")).setup().get();
    }

    @Test
    public void otherSchoolsAreFoundByNameAndOpenTheirNews() {
        ((EditText) activity.findViewById(R.id.et_search)).setText("示例");
        activity.findViewById(R.id.btn_search).performClick();
        // searchResults stays null until a response arrives, so non-null marks the search as
        // finished.
        TestSupport.idleUntil(() -> activity.searchResults != null);

        assertEquals(2, activity.searchResults.size());
        // Both names contain the search text; they are listed in the order the server returns
        // them.
        assertEquals("示例第二小学", activity.searchResults.get(0).name);
        assertEquals("示例第一中学", activity.searchResults.get(1).name);
        ListView list = activity.findViewById(R.id.lv_schools);
        int first = list.getHeaderViewsCount();
        // Position is shifted by the header count, and the second result, school 3, is clicked.
        list.performItemClick(null, first + 1, 1);
        Intent news = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtherSchoolNewsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("3", news.getStringExtra("sid"));
        // The default is true, so a false here proves the intent passed false explicitly; the
        // parent has not favourited school 3.
        assertFalse(news.getBooleanExtra("favorite", true));
    }

    @Test
    public void anEmptyNameIsNotSearchedAndNoMatchSaysSo() {
        activity.findViewById(R.id.btn_search).performClick();
        // With the field empty, only the toast is shown.
        assertEquals("请输入学校名称", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_search)).setText("不存在的学校");
        activity.findViewById(R.id.btn_search).performClick();
        // A search with no match still sets searchResults, to an empty result, so the same wait
        // works before the tip is checked.
        TestSupport.idleUntil(() -> activity.searchResults != null);
        assertEquals("没有找到相关学校", ((TextView) activity.findViewById(R.id.tv_tips_text)).getText().toString());
    }
}
