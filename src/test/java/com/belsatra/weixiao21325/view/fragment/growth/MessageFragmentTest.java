/*
 * Seeds one chat by emptying ChatMessageManager and opening MessageActivity for user 201 in school
 * 1. It then opens page 2 of MainTabActivity and checks the messages tab: the single chat row, the
 * class circle's name and red dot, and the screens both open. The chat store is a singleton, so
 * the conversation opened first is the one the tab lists later. Only the MainTabActivity
 * controller is torn down after the test.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.controller.feature.ChatMessageManager;
import com.belsatra.weixiao21325.controller.feature.RedDotManager;
import com.belsatra.weixiao21325.view.activity.MainTabActivity;
import com.belsatra.weixiao21325.view.activity.circle.CircleUserActivity;
import com.belsatra.weixiao21325.view.activity.contacts.MessageActivity;
import com.belsatra.weixiao21325.view.fragment.contacts.ChatListFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {
    private ActivityController<MainTabActivity> main;

    @After
    public void tearDown() {
        main.pause().stop().destroy();
    }

    @Test
    public void theMessagesTabListsTheChatsAndTheClassCircleWithItsRedDot() {
        TestSupport.startServer();
        Intent home = TestSupport.signIn("teacher");
        ChatMessageManager chats = ChatMessageManager.getInstance();
        // Emptying the store first means the count of one below comes only from this chat.
        chats.deleteMessageList(chats.getAllMessages());
        MessageActivity chat = Robolectric.buildActivity(MessageActivity.class,
                new Intent().putExtra(ChatListFragment.EXTRA_USER_ID, 201L).putExtra("sid", "1")).setup().get();
        // The chat screen is left to finish loading so that its conversation is recorded before
        // the tab reads the list.
        TestSupport.idleUntil(() -> chat.findViewById(R.id.rl_loading).getVisibility() == View.GONE);

        main = Robolectric.buildActivity(MainTabActivity.class, home).setup();
        ((ViewPager) main.get().findViewById(R.id.pager)).setCurrentItem(2);
        MessageFragment tab = MessageFragment.getInstance();
        // chatAdapter is created when the tab loads, so it is checked for null before it is
        // counted.
        TestSupport.idleUntilDelayed(() -> tab.chatAdapter != null && tab.chatAdapter.getCount() == 1);
        View root = tab.getView();
        TestSupport.idleUntilDelayed(() -> root.findViewById(R.id.ll_circle).isShown());
        assertEquals("一年级(1)班", ((TextView) root.findViewById(R.id.tv_circle_name)).getText().toString());
        // The circle dot shows only after RedDotManager refreshes, so the test asks for a refresh
        // and waits for the dot.
        RedDotManager.getInstance().refresh();
        TestSupport.idleUntilDelayed(() -> root.findViewById(R.id.iv_circle_dot).isShown());

        root.findViewById(R.id.ll_circle).performClick();
        Intent circle = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(CircleUserActivity.class.getName(), circle.getComponent().getClassName());
        assertEquals("一年级(1)班", circle.getStringExtra("title"));

        ListView list = root.findViewById(R.id.lv_chat);
        // The first chat row comes right after the header views, so its position equals the header
        // count.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(201, open.getLongExtra(ChatListFragment.EXTRA_USER_ID, 0));
        // The conversation for user 201 in school 1 must still be in the store after the tab opens
        // it.
        assertTrue(chats.findMessage(201, 0, "1") != null);
    }
}
