/*
 * Covers the forum list: its order and the signed-in parent's own counts, paging past the end, and
 * deleting by long press, which works only on the user's own thread. The open helper launches the
 * list with a title and waits until its adapter field is set.
 */
package com.belsatra.weixiao21325.view.activity.forums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.model.jentity.ForumsListEntity;
import com.belsatra.weixiao21325.server.SchoolServer;
import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForumsListActivityTest {

    @Test
    public void listsTheSchoolsThreadsStuckFirstWithTheUsersOwnCounts() {
        TestSupport.startServer();
        TestSupport.signIn("parent");
        ForumsListActivity forums = open();
        XListView list = (XListView) forums.findViewById(R.id.list_view);

        // The stuck notice comes first, followed by the parent's own thread.
        assertEquals(2, forums.adapter.getCount());
        assertEquals("关于开展秋季运动会的通知", ((ForumsListEntity) forums.adapter.getItem(0)).subject);
        assertEquals("家长志愿者报名", ((ForumsListEntity) forums.adapter.getItem(1)).subject);
        // The header counts belong to this parent: one thread started and two replies.
        assertEquals("1", ((TextView) forums.findViewById(R.id.tv_faqi_count)).getText().toString());
        assertEquals("2", ((TextView) forums.findViewById(R.id.tv_huiying_count)).getText().toString());

        // Clearing recorded toasts lets the wait below see only a toast from the next tap.
        ShadowToast.reset();
        ListAdapter rows = list.getAdapter();
        ((ViewGroup) rows.getView(rows.getCount() - 1, null, list)).getChildAt(0).performClick();
        TestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(forums.getString(R.string.add_list_empty), ShadowToast.getTextOfLatestToast());
        // Nothing is appended after the empty page.
        assertEquals(2, forums.adapter.getCount());
    }

    @Test
    public void aLongPressOnAnOwnThreadDeletesItAfterConfirming() {
        SchoolServer server = TestSupport.startServer();
        TestSupport.signIn("parent");
        ForumsListActivity forums = open();
        XListView list = (XListView) forums.findViewById(R.id.list_view);

        // The long-click listener is called directly with list position 2, the second thread, tid
        // 2, which this parent owns.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2L);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(forums.getString(R.string.tip_del_forum), ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        confirm.findViewById(R.id.btn_first).performClick();

        TestSupport.idleUntil(() -> forums.adapter.getCount() == 1);
        assertEquals(forums.getString(R.string.common_delete_success), ShadowToast.getTextOfLatestToast());
        // The server has dropped the thread, and only the stuck notice is left in the list.
        assertNull(server.store.find("forum_topics", "tid", 2));
        assertEquals("关于开展秋季运动会的通知", ((ForumsListEntity) forums.adapter.getItem(0)).subject);
    }

    @Test
    public void anotherUsersThreadOffersNoDelete() {
        TestSupport.startServer();
        TestSupport.signIn("parent");
        ForumsListActivity forums = open();
        XListView list = (XListView) forums.findViewById(R.id.list_view);

        // Position 1 is the stuck notice, posted by another user, so no delete dialog is shown.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1L);
        assertFalse(forums.deleteDialog.isShowing());
    }

    private static ForumsListActivity open() {
        ForumsListActivity forums = Robolectric.buildActivity(ForumsListActivity.class,
                new Intent().putExtra("title", "家长论坛")).setup().get();
        // The adapter field being set is the sign that the list has loaded.
        TestSupport.idleUntil(() -> forums.adapter != null);
        return forums;
    }
}
