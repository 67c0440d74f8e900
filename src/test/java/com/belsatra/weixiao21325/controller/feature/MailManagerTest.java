/*
 * Drives MailManager's calls against the test server after a real sign-in through the login form.
 * Each case checks both what the callback receives and what the server's store holds afterwards.
 * The helper call turns each callback-style request into a plain return value by running the main
 * looper until the callback has fired. The third case goes through the screens instead: it inserts
 * a mail notice into the system messages, taps it in SystemMessageActivity, and checks the mail
 * view that opens.
 */
package com.belsatra.weixiao21325.controller.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.MailDetailEntity;
import com.belsatra.weixiao21325.model.jentity.MailListEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.jentity.SystemMessageEntity;
import com.belsatra.weixiao21325.server.SchoolServer;
import com.belsatra.weixiao21325.view.activity.mail.MailDelMessageActivity;
import com.belsatra.weixiao21325.view.activity.me.SystemMessageActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class MailManagerTest {
    private SchoolServer server;
    /**
     * This is the shared MailManager instance. Its calls go out under whatever session the latest
     * signIn left, so each test signs in before using it.
     */
    private final MailManager mail = MailManager.getInstance();

    @Before
    public void setUp() {
        // Each test gets a freshly started server, so row counts and ids, such as the mail id 1
        // used below, start from the same seeded data every time.
        server = TestSupport.startServer();
    }

    @Test
    public void aMailIsSentListedReadAndRepliedTo() {
        TestSupport.signIn("teacher");
        // The mail goes to the single uid 102. The store keeps recipients as a JSON array of
        // numbers under "to", as the next lines check.
        ResultEntity sent = (ResultEntity) call(cb -> mail.sendMail("教研安排", "周四下午教研", new String[]{"102"}, 0, cb));
        assertTrue(sent.isResult());
        List<JsonObject> mails = server.store.where("mails", "title", "教研安排");
        assertEquals(102, mails.get(0).getAsJsonArray("to").get(0).getAsLong());
        // This is the id the server gave the new row. The reply, detail and replies calls below
        // all address the mail by it.
        long id = mails.get(0).get("id").getAsLong();

        MailListEntity sentList = (MailListEntity) call(cb -> mail.fetchMailList("1", "", cb));
        assertEquals("教研安排", sentList.list.get(0).title);
        assertEquals("", sentList.pageToken);
        ResultEntity reply = (ResultEntity) call(cb -> mail.replyToMail(id, "补充：带上教案", cb));
        assertTrue(reply.isResult());
        // A reply is stored as its own row in "mails", linked to the original by mail_id, which is
        // how this lookup finds it.
        assertEquals("补充：带上教案", server.store.where("mails", "mail_id", id).get(0).get("content").getAsString());
        MailDetailEntity detail = (MailDetailEntity) call(cb -> mail.fetchMailDetail(id, cb));
        assertEquals("周四下午教研", detail.content);
        assertEquals("王老师", detail.username);
        // Only a positive dateline is required, so the check does not depend on the clock.
        assertTrue(detail.dateline > 0);
        assertEquals("补充：带上教案", detail.replies.get(0).content);
        // Here the mail id is narrowed to int, unlike the long that fetchMailDetail and
        // replyToMail take. One stored reply should give a total of 1.
        MailDetailEntity.ReplyList replies = (MailDetailEntity.ReplyList) call(cb -> mail.fetchMailReplies(1, 20, (int) id, cb));
        assertEquals(1, replies.total);
        assertEquals("补充：带上教案", replies.list.get(0).content);
    }

    @Test
    public void aMailWithoutTitleOrSomeoneElsesMailIsRefused() {
        TestSupport.signIn("parent");
        // An empty title is refused, and the callback gets the server's message. The store still
        // holding only its two seeded mails shows that nothing was written.
        ResultEntity sent = (ResultEntity) call(cb -> mail.sendMail("", "内容", new String[]{"101"}, 0, cb));
        assertFalse(sent.isResult());
        assertEquals("请输入标题", sent.getMessage());
        assertEquals(2, server.store.rows("mails").size());

        // Mail 1 is a seeded mail the parent account may not see. Reading it and replying to it
        // are both refused with the same message, which arrives as a ResultEntity.
        assertEquals("无权查看该邮件", ((ResultEntity) call(cb -> mail.fetchMailDetail(1, cb))).getMessage());
        assertEquals("无权查看该邮件", ((ResultEntity) call(cb -> mail.replyToMail(1, "你好", cb))).getMessage());
    }

    @Test
    public void aMailNoticeInTheSystemMessagesOpensTheMail() {
        // The notice is inserted before signing in, so it is already stored when the system
        // message list loads. Its action_source "email" and the nested action_message carry the
        // title, sender and text that the mail view is expected to show.
        server.store.insert("system_messages", "mid", JsonParser.parseString("{\"uid\":101,\"subject\":\"私信\","
                + "\"message\":\"周科长给你发了私信\",\"avatar\":\"\",\"dateline\":1773300000,\"action_command\":\"forward\","
                + "\"action_source\":\"email\",\"action_result\":\"\",\"proc_flag\":0,\"read\":0,\"action_message\":"
                + "{\"title\":\"春季安全检查安排\",\"message\":\"请各位老师本周内完成教室安全自查。\",\"username\":\"周科长\","
                + "\"dateline\":1773300000}}").getAsJsonObject());
        TestSupport.signIn("teacher");
        SystemMessageActivity messages = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        ListView list = messages.findViewById(R.id.lv_list);
        // The list fills asynchronously, so the test waits for an entry with this subject before
        // tapping it by position.
        TestSupport.idleUntil(() -> position(list, "私信") >= 0);
        list.performItemClick(null, position(list, "私信"), 0);

        // The list opens the mail for a result, so the intent is read from the started-for-result
        // record rather than from getNextStartedActivity.
        Intent open = shadowOf(messages).getNextStartedActivityForResult().intent;
        assertEquals(MailDelMessageActivity.class.getName(), open.getComponent().getClassName());
        // The checks follow setup with no idling, so the title, sender and text must already be on
        // screen once the activity is created from this intent.
        MailDelMessageActivity mailView = Robolectric.buildActivity(MailDelMessageActivity.class, open).setup().get();
        assertEquals("春季安全检查安排", ((TextView) mailView.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("周科长", ((TextView) mailView.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("请各位老师本周内完成教室安全自查。", ((TextView) mailView.findViewById(R.id.tv_message)).getText().toString());
    }

    /**
     * Returns the adapter position of the first SystemMessageEntity with this subject, skipping
     * items of other types. It returns -1 when none is there yet, which the idleUntil above treats
     * as "keep waiting".
     */
    private static int position(ListView list, String subject) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof SystemMessageEntity && subject.equals(((SystemMessageEntity) item).subject)) {
                return i;
            }
        }
        return -1;
    }

    /** Makes the call and waits for what its callback gets. */
    private static Object call(Consumer<ResultCallback> request) {
        // One-element arrays let the callback lambda write back. done is kept apart from result so
        // that a callback receiving null still ends the wait.
        Object[] result = new Object[1];
        boolean[] done = new boolean[1];
        request.accept(data -> {
            result[0] = data;
            done[0] = true;
        });
        TestSupport.idleUntil(() -> done[0]);
        return result[0];
    }
}
