/*
 * Robolectric tests of the homework completion screen, run against the local test server that
 * TestSupport starts. The first test reaches the screen the way a teacher does. It taps the
 * unfinished count on the homework content page, feeds the started intent into the completion
 * activity, then presses the one-key remind button. It checks both the stored remind row and the
 * button's new text and disabled state. The second test opens the screen directly with a state
 * extra of 2 and checks that this list offers no remind button.
 */
package com.belsatra.weixiao21325.view.activity.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.server.SchoolServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeworkCompletionActivityTest {

    @Test
    public void listsTheStudentsWhoHaveNotDoneItAndRemindsThemOnce() {
        SchoolServer server = TestSupport.startServer();
        TestSupport.signIn("teacher");
        HomeworkContentActivity content = Robolectric.buildActivity(HomeworkContentActivity.class,
                new Intent().putExtra("cid", 11L).putExtra("tid", 1L).putExtra("title", "作业")).setup().get();
        // The unfinished link is tapped only after the homework has loaded, so the test waits on
        // that field before clicking.
        TestSupport.idleUntil(() -> content.homework != null);
        content.findViewById(R.id.tv_unfinished).performClick();
        // The completion screen is built from the exact intent the content page started, so the
        // extras it receives are the ones the page chose.
        HomeworkCompletionActivity completion = Robolectric.buildActivity(HomeworkCompletionActivity.class,
                shadowOf(content).getNextStartedActivity()).setup().get();
        TestSupport.idleUntil(() -> completion.entityList != null);
        assertEquals(1, completion.entityList.size());
        assertEquals("李小明", completion.entityList.get(0).name);

        Button remind = completion.findViewById(R.id.btn_one_key);
        assertEquals("一键催交", remind.getText().toString());
        remind.performClick();

        // Both the server row and the disabled button are awaited in one condition, so the
        // assertions below cannot run before either has happened.
        TestSupport.idleUntil(() -> server.store.rows("homework_reminds").size() == 1 && !remind.isEnabled());
        assertEquals(301, server.store.rows("homework_reminds").get(0).get("sid").getAsLong());
        assertEquals("已发送提醒（80)", remind.getText().toString());
    }

    @Test
    public void theDoneListOffersNoReminder() {
        TestSupport.startServer();
        TestSupport.signIn("teacher");
        // The extras are passed by hand here, with state 2 selecting the done list instead of
        // reaching it through the content page.
        HomeworkCompletionActivity completion = Robolectric.buildActivity(HomeworkCompletionActivity.class,
                new Intent().putExtra("cid", 11L).putExtra("tid", 2L).putExtra("state", 2).putExtra("num", 1)).setup().get();

        TestSupport.idleUntil(() -> completion.entityList != null);
        assertEquals("李小明", completion.entityList.get(0).name);
        assertFalse(completion.findViewById(R.id.btn_one_key).isShown());
    }
}
