/*
 * Tests the account and privacy menu of a signed-in teacher. Rows 0 and 1 open the password screen
 * and the field privacy screen. Row 2 opens a dialog, and its btn_first confirms leaving the
 * school. After the success toast, the teacher's sid in the store and the session uid are both 0,
 * and the splash screen has been started.
 */
package com.belsatra.weixiao21325.view.activity.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.server.SchoolServer;
import com.belsatra.weixiao21325.view.activity.SplashScreenActivity;
import com.belsatra.weixiao21325.view.activity.login.GetPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrivacySettingActivityTest {

    @Test
    public void theRowsOpenPasswordAndPrivacyAndQuittingLeavesTheSchool() {
        SchoolServer server = TestSupport.startServer();
        TestSupport.signIn("teacher");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacySettingActivity.class);
        intent.putExtra("title", "账号及隐私");
        PrivacySettingActivity privacy = Robolectric.buildActivity(PrivacySettingActivity.class, intent).setup().get();
        ListView list = privacy.findViewById(R.id.lv_setting);

        // Each getNextStartedActivity call removes the intent it returns, so every assertion sees
        // only the click just before it.
        list.performItemClick(null, 0, 0);
        assertEquals(GetPasswordActivity.class.getName(), shadowOf(privacy).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(null, 1, 1);
        assertEquals(MyPrivacySettingActivity.class.getName(), shadowOf(privacy).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(null, 2, 2);
        // btn_first in the dialog is the confirming choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_first).performClick();

        // The toast appears once the quit has finished, so the store and the session are read only
        // after it shows.
        TestSupport.idleUntil(() -> "您已退出学校".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.store.find("users", "uid", 101).get("sid").getAsLong());
        assertEquals(0, UserSession.getInstance().getUid());
        // The splash intent is read from the application's shadow, not the activity's, so the test
        // expects it to be started through the application context.
        assertEquals(SplashScreenActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
