/*
 * Opens the detail of body record 1 for a parent and checks that the height and right-eye values
 * appear with their labels and units. It then posts a comment through the reply panel. The comment
 * is verified both in the activity's replies list and in the server's space_replies table.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.server.SchoolServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BodyDetailActivityTest {

    @Test
    public void theRecordIsShownAndACommentIsAddedUnderIt() {
        SchoolServer server = TestSupport.startServer();
        TestSupport.signIn("parent");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BodyDetailActivity.class);
        intent.putExtra("cid", 11L);
        intent.putExtra("number", 301L);
        intent.putExtra("pid", 1L);
        BodyDetailActivity activity = Robolectric.buildActivity(BodyDetailActivity.class, intent).setup().get();

        // Views are read only after detail is set, that is, once the record has loaded.
        TestSupport.idleUntil(() -> activity.detail != null);
        ListView list = activity.findViewById(R.id.lv_list);
        // The value fields are found inside the ListView, so the record is rendered within the
        // list rather than as separate fixed views.
        assertEquals("身高：118.5cm", ((TextView) list.findViewById(R.id.tv_height)).getText().toString());
        assertEquals("右眼视力：4.9", ((TextView) list.findViewById(R.id.tv_right_eye)).getText().toString());

        ((EditText) activity.replyPanel.findViewById(R.id.et_content)).setText("长高了");
        activity.replyPanel.findViewById(R.id.btn_send).performClick();
        // Waiting on replies.size() confirms the reply reached the screen, not only the store.
        TestSupport.idleUntil(() -> activity.replies.size() == 1);
        JsonObject reply = server.store.rows("space_replies").get(0);
        // type 8 is the kind expected for a body-record reply; fid is the record id passed as pid,
        // and number is the student.
        assertEquals(8, reply.get("type").getAsInt());
        assertEquals(1, reply.get("fid").getAsLong());
        assertEquals(301, reply.get("number").getAsLong());
    }
}
