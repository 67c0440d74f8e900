/*
 * Follows one inspector question from the teacher's system-message list to the answer screen and
 * posts an answer there. It then opens the detail screen that the inspector's later message leads
 * to and checks the answer appears in it. Both screens count as loaded once their title view holds
 * text, which the shared load helper waits for.
 */
package com.belsatra.weixiao21325.view.activity.eduin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.controller.feature.SystemMessageController;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.model.jentity.SystemMessageEntity;
import com.belsatra.weixiao21325.server.SchoolServer;
import com.belsatra.weixiao21325.view.activity.me.SystemMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EduinQuestionAnswerActivityTest {

    /** Opens the system message at that row of "我的消息": the answer screen it leads to, loaded. */
    private static EduinQuestionAnswerActivity openMessage(int row) {
        // Builds the message list directly, taps a row, and launches whatever activity that tap
        // started as the answer screen.
        SystemMessageActivity messages = Robolectric.buildActivity(SystemMessageActivity.class,
                new Intent().putExtra("title", "我的消息")).setup().get();
        TestSupport.idleUntil(() -> messages.findViewById(R.id.rl_loading).getVisibility() == View.GONE);
        ListView list = messages.findViewById(R.id.lv_list);
        // Header rows come first among ListView positions, so adding their count makes row index
        // the messages themselves; row 2 is the third message.
        int position = list.getHeaderViewsCount() + row;
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
        return load(EduinQuestionAnswerActivity.class, shadowOf(messages).getNextStartedActivity());
    }

    private static <T extends Activity> T load(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // A non-empty title serves as the loaded sign for both screen types, since each fills
        // tv_title once its data arrives.
        TestSupport.idleUntil(() -> ((TextView) activity.findViewById(R.id.tv_title)).length() > 0);
        return activity;
    }

    @Test
    public void theTeacherAnswersTheInspectorsQuestionAndItsDetailShowsTheAnswer() {
        // With no @Before in this class, the server is started before signing in and before any
        // screen is built.
        SchoolServer server = TestSupport.startServer();
        TestSupport.signIn("teacher");
        EduinQuestionAnswerActivity answer = openMessage(2);
        assertEquals("关于课后服务的开展情况", ((TextView) answer.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(1, answer.answers.size());

        // Sending with an empty field only shows a toast; the answer count still goes from 1 to 2
        // with the next, real send.
        answer.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        ((EditText) answer.findViewById(R.id.et_content)).setText("参与学生共320人。");
        answer.findViewById(R.id.btn_send).performClick();
        TestSupport.idleUntil(() -> answer.answers.size() == 2);
        // The new answer is the second row for rid 1 and belongs to uid 101, the teacher.
        assertEquals(101, server.store.where("inspector_answers", "rid", 1).get(1).get("uid").getAsLong());

        // The inspector's message that the question has an answer opens the detail.
        SystemMessageEntity answered = (SystemMessageEntity) JsonUtils.fromJson(
                server.store.find("system_messages", "mid", 4).toString(), SystemMessageEntity.class);
        // The detail intent comes from message mid 4, turned from the store's JSON into the entity
        // type that the message list uses.
        EduinQuestionDetailActivity detail = load(EduinQuestionDetailActivity.class,
                SystemMessageController.getInstance().createDetailIntent(answer, answered));
        TestSupport.idleUntil(() -> detail.answers.size() == 2);
        // The detail shows each answer as the author's name, a full-width colon, then the text.
        assertEquals("王老师：参与学生共320人。", detail.answers.get(1));
        // The detail screen hides the answer input.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_answer).getVisibility());
    }
}
