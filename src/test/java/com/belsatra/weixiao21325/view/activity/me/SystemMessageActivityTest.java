/*
 * Tests the message list and provides two helpers that the detail test also uses. openMessages
 * builds the screen and waits until rl_loading is gone. openFirst clicks the first item after any
 * header views and returns the intent that click started. The test expects mid 2 in the second
 * message row, and expects the first row to open the detail screen with its entity in the "entity"
 * extra.
 */
package com.belsatra.weixiao21325.view.activity.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.model.jentity.SystemMessageEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SystemMessageActivityTest {

    /** The Me menu's "我的消息", loaded. */
    static SystemMessageActivity openMessages() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemMessageActivity.class);
        intent.putExtra("title", "我的消息");
        SystemMessageActivity messages = Robolectric.buildActivity(SystemMessageActivity.class, intent).setup().get();
        TestSupport.idleUntil(() -> messages.findViewById(R.id.rl_loading).getVisibility() == View.GONE);
        return messages;
    }

    static Intent openFirst(SystemMessageActivity messages) {
        ListView list = messages.findViewById(R.id.lv_list);
        // List positions count header views, so the header count is the position of the first
        // message. With one header, that is position 1.
        int position = list.getHeaderViewsCount();
        // The adapter's own item id is passed, so the click carries the same id a real tap on that
        // row would.
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
        return shadowOf(messages).getNextStartedActivity();
    }

    @Test
    public void theMessagesAreListedNewestFirstAndOneOpensItsDetail() {
        TestSupport.startServer();
        TestSupport.signIn("teacher");
        SystemMessageActivity messages = openMessages();
        ListView list = messages.findViewById(R.id.lv_list);

        // The second message row, one position after the first, is expected to hold mid 2.
        assertEquals(2, ((SystemMessageEntity) list.getItemAtPosition(list.getHeaderViewsCount() + 1)).mid);
        Intent detail = openFirst(messages);
        assertEquals(SystemMessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("新老师申请加入", ((SystemMessageEntity) detail.getSerializableExtra("entity")).subject);
    }
}
