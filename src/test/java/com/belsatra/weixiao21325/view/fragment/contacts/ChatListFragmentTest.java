/*
 * Robolectric tests of the chat list fragment inside ContactsActivity, backed by the chats that
 * ChatMessageManager saves. setUp clears every saved chat and then opens MessageActivity twice,
 * once for a teacher and once for a class group, because opening a chat is what adds it to the
 * list. Most tests therefore start with two rows. openChatList builds the contacts screen and
 * waits until the fragment's adapter holds the expected count. menu long-presses a row and returns
 * the list of the dialog that opens. Tests act through these menus, a delete-mode broadcast and
 * row clicks, then check both the adapter and the manager.
 */
package com.belsatra.weixiao21325.view.fragment.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.controller.feature.ChatMessageManager;
import com.belsatra.weixiao21325.model.jentity.MessageChatEntity;
import com.belsatra.weixiao21325.view.activity.contacts.ContactsActivity;
import com.belsatra.weixiao21325.view.activity.contacts.MessageActivity;
import com.belsatra.weixiao21325.view.activity.me.SystemMessageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class ChatListFragmentTest {
    private ActivityController<ContactsActivity> contacts;
    private ChatMessageManager chats;

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.signIn("parent");
        chats = ChatMessageManager.getInstance();
        // Deleting every saved chat first makes each test start from exactly the two chats opened
        // below.
        chats.deleteMessageList(chats.getAllMessages());
        // A chat comes into the list by being opened: with a teacher, then with the class group.
        openChat(new Intent().putExtra(ChatListFragment.EXTRA_USER_ID, 101L).putExtra("sid", "1"));
        openChat(new Intent().putExtra("gid", 1L));
    }

    @After
    public void tearDown() {
        if (contacts != null) {
            contacts.pause().stop().destroy();
        }
    }

    @Test
    public void theChatsTabListsTheSavedChatsWithTheirNamesAndOpensThem() {
        // This row belongs to no user or group; it is saved straight into the manager with two
        // unread messages.
        MessageChatEntity system = new MessageChatEntity();
        system.friend = -13;
        system.sid = AppConfig.schoolId;
        system.latestMsg = "系统通知";
        system.unreadCount = 2;
        chats.saveMessage(system);
        assertEquals(2, chats.getSystemUnreadCount());
        // There are three rows: the two chats from setUp plus the row saved above.
        ChatListFragment fragment = openChatList(3);

        assertEquals("各位家长，本周五下午开家长会。", rowText(fragment, 0, R.id.tv_message));
        // Names fill in asynchronously, so the test waits until row 0 shows the group name and row
        // 1 the teacher's name.
        TestSupport.idleUntil(() -> "一年级(1)班家校群".equals(rowText(fragment, 0, R.id.tv_name))
                && "王老师".equals(rowText(fragment, 1, R.id.tv_name)));

        ListView list = fragment.getView().findViewById(R.id.lv_chat);
        // Position 1 is the teacher chat, which opens MessageActivity with that user's id.
        list.performItemClick(null, 1, 1);
        Intent chat = shadowOf(contacts.get()).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(101, chat.getLongExtra(ChatListFragment.EXTRA_USER_ID, 0));
        list.performItemClick(null, 2, 2);
        Intent systemList = shadowOf(contacts.get()).getNextStartedActivity();
        assertEquals(SystemMessageActivity.class.getName(), systemList.getComponent().getClassName());
        // The system row's friend id is -13, and the list it opens receives 13 as its type;
        // opening it also resets the row's unread count to 0.
        assertEquals(13, systemList.getLongExtra("type", 0));
        assertEquals(0, chats.findMessage(-13, 0, AppConfig.schoolId).unreadCount);
    }

    @Test
    public void aChatIsDeletedFromItsMenuAndSeveralFromTheDeleteMode() {
        ChatListFragment fragment = openChatList(2);
        // Entry 0 of a row's menu deletes that chat from the manager and the list.
        menu(fragment, 1).performItemClick(null, 0, 0);
        TestSupport.idleUntilDelayed(() -> fragment.chatAdapter.getCount() == 1);
        assertNull(chats.findMessage(101, 0, "1"));

        // Reopening the teacher chat brings its row back for the delete-mode part.
        openChat(new Intent().putExtra(ChatListFragment.EXTRA_USER_ID, 101L).putExtra("sid", "1"));
        TestSupport.idleUntilDelayed(() -> fragment.chatAdapter.getCount() == 2);
        // Delete mode is entered through a local broadcast, not a tap inside the fragment.
        LocalBroadcastManager.getInstance(contacts.get()).sendBroadcast(new Intent("ACTION_DELETE_CHATS"));
        TestSupport.idleUntilDelayed(() -> fragment.getView().findViewById(R.id.ll_delete).isShown());
        // The delete button stays disabled until at least one row is selected.
        assertFalse(fragment.deleteButton.isEnabled());
        fragment.selectAllButton.performClick();
        fragment.deleteButton.performClick();

        TestSupport.idleUntilDelayed(() -> fragment.chatAdapter.getCount() == 0);
        assertTrue(chats.getAllMessages().isEmpty());
        assertFalse(fragment.getView().findViewById(R.id.ll_delete).isShown());
        assertEquals("暂无消息", ((TextView) fragment.getView().findViewById(R.id.tv_tips_text)).getText().toString());
    }

    @Test
    public void aChatIsPinnedAboveNewerOnesAndUnpinned() {
        ChatListFragment fragment = openChatList(2);
        // Entry 1 pins the teacher chat, which moves it above the newer group chat.
        menu(fragment, 1).performItemClick(null, 1, 1);

        assertTrue(chats.findMessage(101, 0, "1").top > 0);
        assertEquals(101, ((MessageChatEntity) fragment.chatAdapter.getItem(0)).friend);
        ListView menu = menu(fragment, 0);
        // On a pinned row the same entry reads as unpin; tapping it sets top back to 0 and returns
        // the group chat to the first row.
        assertEquals("取消置顶", menu.getAdapter().getItem(1));
        menu.performItemClick(null, 1, 1);
        assertEquals(0, chats.findMessage(101, 0, "1").top);
        assertEquals(1, ((MessageChatEntity) fragment.chatAdapter.getItem(0)).gid);
    }

    @Test
    public void aGroupChatOpenedFromTheContactsKeepsItsOneRow() {
        ChatListFragment fragment = openChatList(2);
        // The group chat is deleted first, so the first reopen below has to add it again.
        menu(fragment, 0).performItemClick(null, 0, 0);
        TestSupport.idleUntilDelayed(() -> fragment.chatAdapter.getCount() == 1);

        // The contacts book opens a group with its gid only (MessageActivity.createIntent): the
        // first time adds the chat to the list, the second updates that row.
        openChat(new Intent().putExtra("gid", 1L));
        TestSupport.idleUntilDelayed(() -> fragment.chatAdapter.getCount() == 2);
        openChat(new Intent().putExtra("gid", 1L));
        // A full second passes after the second open, giving a duplicate row time to appear before
        // the count is checked.
        long until = System.currentTimeMillis() + 1000;
        TestSupport.idleUntilDelayed(() -> System.currentTimeMillis() > until);
        assertEquals(2, fragment.chatAdapter.getCount());
    }

    private static void openChat(Intent intent) {
        MessageActivity chat = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        // The loading overlay is gone once the chat has loaded; only then is the chat counted as
        // opened.
        TestSupport.idleUntil(() -> chat.findViewById(R.id.rl_loading).getVisibility() == View.GONE);
    }

    private ChatListFragment openChatList(int count) {
        contacts = Robolectric.buildActivity(ContactsActivity.class).setup();
        ChatListFragment fragment = ChatListFragment.getInstance();
        // The adapter is created with the fragment's view, so it stays null until then.
        TestSupport.idleUntilDelayed(() -> fragment.chatAdapter != null && fragment.chatAdapter.getCount() == count);
        assertTrue(fragment.getView().isShown());
        return fragment;
    }

    private static String rowText(ChatListFragment fragment, int position, int id) {
        View row = fragment.chatAdapter.getView(position, null, null);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Long-presses the chat and gives the list of the menu that opens. */
    private static ListView menu(ChatListFragment fragment, int position) {
        ListView list = fragment.getView().findViewById(R.id.lv_chat);
        // The listener is called directly with a null view, just as a long press on that row would
        // call it.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        return ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog);
    }
}
