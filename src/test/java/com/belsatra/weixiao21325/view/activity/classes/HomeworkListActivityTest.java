/*
 * These tests check the homework list of class 11 with a teacher signed in. open() starts
 * HomeworkListActivity and waits until three homeworks are loaded. row() inflates one adapter row
 * directly and returns its ll_bg_all view, so the tests can click or long-click a row without the
 * ListView laying it out. One test opens the second homework and checks its content and completion
 * counts. The other enters edit mode and deletes the first homework, checking the server and the
 * list.
 */
package com.belsatra.weixiao21325.view.activity.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.server.SchoolServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeworkListActivityTest {

    @Test
    public void listsTheClassHomeworkNewestFirstAndOpensOne() {
        TestSupport.startServer();
        TestSupport.signIn("teacher");
        HomeworkListActivity list = open();
        // Index 0 holds the newest homework and index 1 the older one.
        assertEquals("口算练习", list.homeworks.get(0).title);
        assertEquals("背诵《静夜思》", list.homeworks.get(1).title);

        // Row 1 is the older homework, whose text and counts are asserted below.
        row(list, 1).performClick();

        Intent opened = shadowOf(list).getNextStartedActivity();
        HomeworkContentActivity content = Robolectric.buildActivity(HomeworkContentActivity.class, opened).setup().get();
        // The content loads asynchronously, so the test waits for the homework before reading any
        // views.
        TestSupport.idleUntil(() -> content.homework != null);
        assertEquals("请家长督促孩子背诵古诗《静夜思》，明天课上抽查。", ((TextView) content.findViewById(R.id.tv_content)).getText().toString());
        // There is one unfinished state and no finished one for this homework.
        assertEquals("未完成(1)", ((TextView) content.findViewById(R.id.tv_unfinished)).getText().toString());
        assertEquals("已完成(0)", ((TextView) content.findViewById(R.id.tv_finished)).getText().toString());
    }

    @Test
    public void theTeacherDeletesAHomeworkInEditMode() {
        SchoolServer server = TestSupport.startServer();
        TestSupport.signIn("teacher");
        HomeworkListActivity list = open();

        // The right title-bar button switches to edit mode before the long click.
        list.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();
        row(list, 0).performLongClick();
        // The looper is idled so the dialog posted by the long click exists before getLatestDialog
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_first).performClick();

        // The list drops from three to two once the server confirms the delete.
        TestSupport.idleUntil(() -> list.homeworks.size() == 2);
        assertNull(server.store.find("homework", "tid", 2));
        // Deleting also removes the homework's rows in homework_states.
        assertEquals(0, server.store.where("homework_states", "tid", 2).size());
        // The item that was at index 1 moves up to index 0.
        assertEquals("背诵《静夜思》", list.homeworks.get(0).title);
    }

    private static HomeworkListActivity open() {
        Intent intent = new Intent().putExtra("cid", 11L).putExtra("title", "作业");
        HomeworkListActivity list = Robolectric.buildActivity(HomeworkListActivity.class, intent).setup().get();
        TestSupport.idleUntil(() -> list.homeworks.size() == 3);
        return list;
    }

    private static View row(HomeworkListActivity list, int position) {
        return list.adapter.getView(position, null, list.listView).findViewById(R.id.ll_bg_all);
    }
}
