/*
 * Exercises the chat screen in three cases: a one-to-one chat with the teacher, a group the parent
 * belongs to, and a group the parent is not in. Each test signs in as the parent, opens the screen
 * with different extras through open and waits for the loading view to go. It then checks the
 * activity's messages list and the rows in the server's store. The chat tests also check the
 * summary that ChatMessageManager keeps.
 */
package com.belsatra.weixiao21325.view.activity.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.controller.feature.ChatMessageManager;
import com.belsatra.weixiao21325.model.jentity.ChatMessageEntity;
import com.belsatra.weixiao21325.server.SchoolServer;
import com.belsatra.weixiao21325.view.fragment.contacts.ChatListFragment;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
    private SchoolServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @Test
    public void aChatShowsItsMessagesAndSendsTextAndPictures() throws Exception {
        TestSupport.signIn("parent");
        // A private chat is opened with the other user's id and a "sid" string; the same pair,
        // with 0 between them, later finds its entry in ChatMessageManager.
        MessageActivity chat = open(new Intent().putExtra(ChatListFragment.EXTRA_USER_ID, 101L).putExtra("sid", "1"));
        // The two stored messages are already in the list once the loading view hides.
        assertEquals(2, chat.messages.size());
        // The title fills in separately from the messages, so it gets its own wait.
        TestSupport.idleUntil(() -> "王老师".equals(text(chat, R.id.sub_title_bar_tv_title)));

        ((EditText) chat.findViewById(R.id.et_content)).setText("明天几点到校？");
        chat.findViewById(R.id.btn_send).performClick();
        // A third message appears once the send returns, and the newest stored row addressed to
        // uid 101 must carry the same text.
        TestSupport.idleUntil(() -> chat.messages.size() == 3);
        List<JsonObject> sent = server.store.where("messages", "fuid", 101);
        assertEquals("明天几点到校？", sent.get(sent.size() - 1).get("content").getAsString());
        // The chat's summary entry takes the sent text as its latest message.
        assertEquals("明天几点到校？", ChatMessageManager.getInstance().findMessage(101, 0, "1").latestMsg);

        // Three bytes are enough here; the picture's content is never inspected.
        File picture = File.createTempFile("photo", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        chat.findViewById(R.id.btn_pic).performClick();
        // The picture button starts a picker for a result, which the test answers with the file's
        // URI.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        TestSupport.idleUntil(() -> chat.messages.size() == 4);
        ChatMessageEntity message = chat.messages.get(3);
        // Type 1 marks a picture message; its content is a URL under the server's files/ path,
        // built from the app.server system property.
        assertEquals(1, message.type);
        assertTrue(message.content.startsWith(System.getProperty("app.server") + "files/"));
        // The summary shows the picture placeholder text instead of the URL.
        assertEquals("[图片]", ChatMessageManager.getInstance().findMessage(101, 0, "1").latestMsg);
    }

    @Test
    public void aGroupChatMentionsAMemberPickedAfterTheAtSign() {
        TestSupport.signIn("parent");
        // A group chat is opened by gid alone.
        MessageActivity chat = open(new Intent().putExtra("gid", 1L));
        assertEquals("各位家长，本周五下午开家长会。", chat.messages.get(0).content);

        EditText input = chat.findViewById(R.id.et_content);
        // Typing an "@" starts AtSomebodyActivity for a result.
        input.append("@");
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(AtSomebodyActivity.class.getName(), pick.getComponent().getClassName());
        AtSomebodyActivity picker = Robolectric.buildActivity(AtSomebodyActivity.class, pick).setup().get();
        ListView members = picker.findViewById(R.id.lv_members);
        TestSupport.idleUntil(() -> members.getAdapter().getCount() == 1);
        // Tapping a member's ll_first finishes the picker with that member's uid in its result.
        members.getAdapter().getView(0, null, members).findViewById(R.id.ll_first).performClick();

        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(101, result.getLongExtra("uid", 0));
        // With the result delivered by hand, the name is added after the typed "@", so the field
        // goes from "@" to "@王老师 " with a trailing space and no second "@".
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, result);
        assertEquals("@王老师 ", input.getText().toString());
    }

    @Test
    public void aGroupTheUserIsNotInIsRefusedWithTheServersMessage() {
        TestSupport.signIn("parent");
        MessageActivity chat = open(new Intent().putExtra("gid", 2L));

        // The server's refusal text is shown as a tip when the chat opens, and again as a toast
        // when sending.
        assertEquals("您不在该群中", text(chat, R.id.tv_tips_text));
        ((EditText) chat.findViewById(R.id.et_content)).setText("大家好");
        chat.findViewById(R.id.btn_send).performClick();
        TestSupport.idleUntil(() -> "您不在该群中".equals(ShadowToast.getTextOfLatestToast()));
        // No message from uid 201, the signed-in parent, is stored for group 2.
        assertTrue(server.store.where("messages", "gid", 2).stream().noneMatch(m -> m.get("uid").getAsLong() == 201));
    }

    private static MessageActivity open(Intent intent) {
        MessageActivity chat = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        // The loading view hiding is the sign that the chat has loaded.
        TestSupport.idleUntil(() -> chat.findViewById(R.id.rl_loading).getVisibility() == View.GONE);
        return chat;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
