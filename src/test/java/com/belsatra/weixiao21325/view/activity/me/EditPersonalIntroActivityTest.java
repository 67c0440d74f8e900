/*
 * Tests the intro editor opened with a field extra of "spacenote", an empty value and a hint. The
 * editor shows the hint, saves the typed text and finishes with RESULT_OK. The save is checked in
 * three places: the activity's result code, the parent's user row (uid 201) in the server store,
 * and the session's getWhatsUp.
 */
package com.belsatra.weixiao21325.view.activity.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.server.SchoolServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EditPersonalIntroActivityTest {

    @Test
    public void theIntroIsSavedAndTheScreenClosesWithOk() {
        SchoolServer server = TestSupport.startServer();
        TestSupport.signIn("parent");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPersonalIntroActivity.class);
        intent.putExtra("title", "个性签名");
        // The test expects the text to be stored under the same key that this extra names.
        intent.putExtra("field", "spacenote");
        intent.putExtra("value", "");
        intent.putExtra("hint", "写点什么吧");
        EditPersonalIntroActivity edit = Robolectric.buildActivity(EditPersonalIntroActivity.class, intent).setup().get();
        EditText content = edit.findViewById(R.id.et_content);
        // The hint extra is expected on the EditText as its hint.
        assertEquals("写点什么吧", content.getHint().toString());
        content.setText("陪孩子一起成长");
        edit.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();

        // Waiting for isFinishing ensures the save round trip has finished before the store and
        // the session are read.
        TestSupport.idleUntil(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("陪孩子一起成长", server.store.find("users", "uid", 201).get("spacenote").getAsString());
        assertEquals("陪孩子一起成长", UserSession.getInstance().getWhatsUp());
    }
}
