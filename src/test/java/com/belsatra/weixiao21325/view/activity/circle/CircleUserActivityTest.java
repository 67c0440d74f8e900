/*
 * Tests the circle feeds for one user or one class and the choice of who may see a new post,
 * against the test server. They cover paging of a user's posts, deleting a post from the list,
 * opening the class feed from the message tab, the all-classes row giving privilege 32, and a post
 * limited to one class checked from another account. open shows uid 201's posts and waits until
 * the first page is loaded.
 */
package com.belsatra.weixiao21325.view.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.server.SchoolServer;
import com.belsatra.weixiao21325.view.activity.MainTabActivity;
import com.belsatra.weixiao21325.view.fragment.growth.MessageFragment;
import com.belsatra.weixiao21325.view.customview.pulltorefresh.XListView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CircleUserActivityTest {

    @Test
    public void listsTheUsersPostsNewestFirstAPageAtATime() {
        SchoolServer server = TestSupport.startServer();
        // Adds 19 copies of post 3, each with a later dateline than the one before, so the parent
        // owns 21 posts and the last copy is the newest.
        for (int i = 1; i <= 19; i++) {
            JsonObject post = server.store.find("circle_posts", "id", 3).deepCopy();
            // The id is removed so that insert assigns a new one.
            post.remove("id");
            post.addProperty("message", "第" + i + "条");
            post.addProperty("dateline", 1757500000L + i);
            server.store.insert("circle_posts", "id", post);
        }
        TestSupport.signIn("parent");
        CircleUserActivity user = open();
        // The first page holds 20 posts, newest first.
        assertEquals(20, user.circle.list.size());
        assertEquals("第19条", user.circle.list.get(0).message);

        XListView list = user.findViewById(R.id.list_view);
        ListAdapter rows = list.getAdapter();
        ((ViewGroup) rows.getView(rows.getCount() - 1, null, list)).getChildAt(0).performClick();

        TestSupport.idleUntil(() -> user.circle.list.size() == 21);
        assertEquals(2, user.circle.list.get(20).id);
    }

    @Test
    public void theAuthorDeletesAPostFromTheList() {
        SchoolServer server = TestSupport.startServer();
        TestSupport.signIn("parent");
        CircleUserActivity user = open();
        assertEquals(2, user.circle.list.size());
        XListView list = user.findViewById(R.id.list_view);
        // The row at the header count is the first post, post 3 in this unchanged store.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("小明第一次自己整理书包，给他点个赞。", ((TextView) row.findViewById(R.id.tv_message)).getText().toString());

        row.findViewById(R.id.tv_del).performClick();
        // btn_first in the latest dialog confirms the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_first).performClick();

        TestSupport.idleUntil(() -> user.circle.list.size() == 1);
        assertNull(server.store.find("circle_posts", "id", 3));
        // Post 2 is left as the only post.
        assertEquals(2, user.circle.list.get(0).id);
    }

    @Test
    public void theClassCircleEntranceShowsEveryonesPostsInTheClass() {
        TestSupport.startServer();
        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class, TestSupport.signIn("parent")).setup();
        ((ViewPager) main.get().findViewById(R.id.pager)).setCurrentItem(2);
        View root = MessageFragment.getInstance().getView();
        TestSupport.idleUntilDelayed(() -> root.findViewById(R.id.ll_circle).isShown());

        root.findViewById(R.id.ll_circle).performClick();
        CircleUserActivity feed = Robolectric.buildActivity(CircleUserActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();

        // The class feed shows all three posts in the class, including teacher 101's at the end.
        TestSupport.idleUntil(() -> feed.circle.list.size() == 3);
        assertEquals(101, feed.circle.list.get(2).uid);
        // Runs the rest of the tab activity's lifecycle so it does not outlive the test.
        main.pause().stop().destroy();
    }

    @Test
    public void choosingTheAllRowAmongTheClassesMakesThePostPublic() {
        TestSupport.startServer();
        TestSupport.signIn("teacher");
        CirclePrivilegeActivity privilege = Robolectric.buildActivity(CirclePrivilegeActivity.class, new Intent()).setup().get();
        ((ListView) privilege.findViewById(R.id.lv_privilege)).performItemClick(null, 2, 2);
        TestSupport.idleUntil(() -> shadowOf(privilege).peekNextStartedActivityForResult() != null && shadowOf(privilege)
                .peekNextStartedActivityForResult().intent.getComponent().getClassName().endsWith("PrivilegeClassesActivity"));
        Intent pick = shadowOf(privilege).getNextStartedActivityForResult().intent;
        CirclePrivilegeClassesActivity classes = Robolectric.buildActivity(CirclePrivilegeClassesActivity.class, pick).setup().get();

        ((ListView) classes.findViewById(R.id.lv_classes)).performItemClick(null, 0, 0);
        classes.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();

        assertEquals(32, shadowOf(classes).getResultIntent().getIntExtra("privilege", 0));
    }

    @Test
    public void theClassCircleWritesAPostSeenOnlyByTheChosenClasses() {
        SchoolServer server = TestSupport.startServer();
        TestSupport.signIn("teacher");
        CircleUserActivity feed = Robolectric.buildActivity(CircleUserActivity.class,
                new Intent().putExtra("title", "一年级(1)班").putExtra("cid", 11L)).setup().get();
        TestSupport.idleUntil(() -> feed.circle.list.size() == 3);

        feed.findViewById(R.id.sub_title_bar_ll_right).performClick();
        CirclePostActivity post = Robolectric.buildActivity(CirclePostActivity.class, shadowOf(feed).getNextStartedActivity()).setup().get();
        ((EditText) post.findViewById(R.id.et_status)).setText("明天春游，请带好水壶。");
        post.findViewById(R.id.ll_privilege).performClick();
        Intent see = shadowOf(post).getNextStartedActivityForResult().intent;
        CirclePrivilegeActivity privilege = Robolectric.buildActivity(CirclePrivilegeActivity.class, see).setup().get();
        ListView choices = privilege.findViewById(R.id.lv_privilege);
        choices.performItemClick(null, 2, 2);
        TestSupport.idleUntil(() -> shadowOf(privilege).peekNextStartedActivityForResult() != null && shadowOf(privilege)
                .peekNextStartedActivityForResult().intent.getComponent().getClassName().endsWith("PrivilegeClassesActivity"));
        Intent pick = shadowOf(privilege).getNextStartedActivityForResult().intent;
        CirclePrivilegeClassesActivity classes = Robolectric.buildActivity(CirclePrivilegeClassesActivity.class, pick).setup().get();
        ((ListView) classes.findViewById(R.id.lv_classes)).performItemClick(null, 1, 1);
        classes.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();
        shadowOf(privilege).receiveResult(pick, Activity.RESULT_OK, shadowOf(classes).getResultIntent());
        shadowOf(post).receiveResult(see, Activity.RESULT_OK, shadowOf(privilege).getResultIntent());
        post.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();

        // The feed reloads with the new post first; it is stored with privilege 16 and cids "11".
        TestSupport.idleUntil(() -> feed.circle.list.size() == 4);
        assertEquals("明天春游，请带好水壶。", feed.circle.list.get(0).message);
        JsonObject sent = server.store.rows("circle_posts").get(3);
        assertEquals(16, sent.get("privilege").getAsInt());
        assertEquals("11", sent.get("cids").getAsString());
        TestSupport.signIn("teacher2");
        // The test waits for the session to switch to uid 102 before opening another screen.
        TestSupport.idleUntil(() -> UserSession.getInstance().getUid() == 102);
        CircleUserActivity other = Robolectric.buildActivity(CircleUserActivity.class, new Intent().putExtra("uid", 101L)).setup().get();
        // Viewing teacher 101's posts as 102 lists only post 1, without the new post limited to
        // class 11.
        TestSupport.idleUntil(() -> other.circle.list.size() == 1);
        assertEquals(1, other.circle.list.get(0).id);
    }

    private static CircleUserActivity open() {
        Intent intent = new Intent().putExtra("title", "我的动态").putExtra("uid", 201L);
        CircleUserActivity user = Robolectric.buildActivity(CircleUserActivity.class, intent).setup().get();
        TestSupport.idleUntil(() -> !user.circle.list.isEmpty());
        return user;
    }
}
