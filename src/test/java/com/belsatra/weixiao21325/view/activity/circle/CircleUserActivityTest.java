package com.belsatra.weixiao21325.view.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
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
        for (int i = 1; i <= 19; i++) {
            JsonObject post = server.store.find("circle_posts", "id", 3).deepCopy();
            post.remove("id");
            post.addProperty("message", "第" + i + "条");
            post.addProperty("dateline", 1757500000L + i);
            server.store.insert("circle_posts", "id", post);
        }
        TestSupport.signIn("parent");
        CircleUserActivity user = open();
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
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("小明第一次自己整理书包，给他点个赞。", ((TextView) row.findViewById(R.id.tv_message)).getText().toString());

        row.findViewById(R.id.tv_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_first).performClick();

        TestSupport.idleUntil(() -> user.circle.list.size() == 1);
        assertNull(server.store.find("circle_posts", "id", 3));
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

        TestSupport.idleUntil(() -> feed.circle.list.size() == 3);
        assertEquals(101, feed.circle.list.get(2).uid);
        main.pause().stop().destroy();
    }

    private static CircleUserActivity open() {
        Intent intent = new Intent().putExtra("title", "我的动态").putExtra("uid", 201L);
        CircleUserActivity user = Robolectric.buildActivity(CircleUserActivity.class, intent).setup().get();
        TestSupport.idleUntil(() -> !user.circle.list.isEmpty());
        return user;
    }
}
