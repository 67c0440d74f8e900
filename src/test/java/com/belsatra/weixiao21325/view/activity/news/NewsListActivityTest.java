/*
 * Tests the school's news module list. The helpers are static and package-visible so other tests
 * can reuse them; NewsReplyActivityTest calls signInAsSchoolAdmin. openNewsModule builds the list
 * from the module extras (sid, mid 10007, type 1) and waits for a non-empty adapter. row() and
 * title() read adapter rows offset by any headers, and longPress calls the long-click listener
 * directly. The tests check the order and the read marking for a parent, deletion by a school
 * admin, and that a parent's long press offers nothing.
 */
package com.belsatra.weixiao21325.view.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.server.SchoolServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsListActivityTest {
    private SchoolServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    /** The school home's news module (type 1), opened as SchoolFragment2.openModule opens it. */
    static NewsListActivity openNewsModule() {
        // The class name is looked up in AppConfig.moduleActivities under type 1, the same type
        // that is put in the extras. The activity itself is built directly as NewsListActivity.
        Intent intent = new Intent();
        intent.setClassName("com.belsatra.weixiao21325", AppConfig.moduleActivities.get(1).getName());
        intent.putExtra("title", "校园新闻");
        intent.putExtra("sid", AppConfig.schoolId);
        intent.putExtra("mid", 10007L);
        intent.putExtra("type", 1);
        intent.putExtra("moduleName", "校园新闻");
        NewsListActivity activity = Robolectric.buildActivity(NewsListActivity.class, intent).setup().get();
        // The list loads after setup, so the helper returns only once the adapter has at least one
        // item.
        TestSupport.idleUntil(() -> activity.adapter.getCount() > 0);
        return activity;
    }

    static View row(ListView list, int index) {
        // Adapter positions include header views, so the header count is added. For example, with
        // one header, index 1 becomes position 2.
        return list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
    }

    static String title(ListView list, int index) {
        return ((TextView) row(list, index).findViewById(R.id.tv_title)).getText().toString();
    }

    /** Makes the class teacher an admin of the school (usertype 9) and signs in. */
    static void signInAsSchoolAdmin(SchoolServer server) {
        // The stored user 101 gets usertype 9 before signIn runs, so the teacher account signs in
        // with that type.
        server.store.find("users", "uid", 101).addProperty("usertype", 9);
        TestSupport.signIn("teacher");
    }

    private static boolean longPress(ListView list, int index) {
        int position = index + list.getHeaderViewsCount();
        // The listener is called directly, and its return value is returned. For a parent it is
        // expected to be false, meaning the press was not consumed.
        return list.getOnItemLongClickListener().onItemLongClick(list, row(list, index), position, list.getItemIdAtPosition(position));
    }

    @Test
    public void theNewsModuleListsTheSchoolsNewsNewestFirstAndOpensAnItemMarkingItRead() {
        TestSupport.signIn("parent");
        NewsListActivity activity = openNewsModule();
        ListView list = activity.findViewById(R.id.lv_news);

        assertEquals(2, activity.adapter.getCount());
        assertEquals("春季运动会报名通知", title(list, 0));
        assertEquals("新学期开学典礼", title(list, 1));
        // Row 1 is expected to show the reply icon.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.iv_reply).getVisibility());
        // The title-bar right button is expected to stay hidden for a parent.
        assertFalse(activity.findViewById(R.id.sub_title_bar_ll_right).isShown());

        // The click uses the header-adjusted position and the list's item id at that position.
        int position = 1 + list.getHeaderViewsCount();
        list.performItemClick(row(list, 1), position, list.getItemIdAtPosition(position));

        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1L, detail.getLongExtra("newsId", 0));
        assertEquals("35", detail.getStringExtra("num"));
        // After the tap, only the opened row's title changes to text_read; row 0 keeps
        // text_common_color.
        assertEquals(activity.getResources().getColor(R.color.text_read),
                ((TextView) row(list, 1).findViewById(R.id.tv_title)).getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.text_common_color),
                ((TextView) row(list, 0).findViewById(R.id.tv_title)).getCurrentTextColor());
    }

    @Test
    public void aSchoolAdminDeletesANewsItemWithALongPress() {
        signInAsSchoolAdmin(server);
        NewsListActivity activity = openNewsModule();
        ListView list = activity.findViewById(R.id.lv_news);

        longPress(list, 0);
        // Deletion happens only after btn_first in the confirmation dialog is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_first).performClick();

        TestSupport.idleUntil(() -> activity.adapter.getCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("新学期开学典礼", title(list, 0));
        // Index 0 was news 2, the newest item, so it is no longer in the store, and news 1 moves
        // to the top.
        assertNull(server.store.find("news", "newsid", 2));
    }

    @Test
    public void aLongPressOffersNoDeleteToAParent() {
        TestSupport.signIn("parent");
        NewsListActivity activity = openNewsModule();
        // Clearing the recorded dialogs means any dialog found afterwards must come from this long
        // press.
        ShadowDialog.reset();

        assertFalse(longPress(activity.findViewById(R.id.lv_news), 0));
        assertNull(ShadowDialog.getLatestDialog());
        // Both items of module 10007 are still stored.
        assertEquals(2, server.store.where("news", "mid", 10007).size());
    }
}
