/*
 * Follows a newly registered number into the parent role. The bind form refuses a blank student
 * number; binding student 20260101 named 李小明 then starts MainTabActivity, puts student number id
 * 301 in the session and sets the account's usertype to 6. In the main tabs the school fragment's
 * avatar is shown, and clicking it opens MeActivity.
 */
package com.belsatra.weixiao21325.view.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.server.SchoolServer;
import com.belsatra.weixiao21325.view.activity.MainTabActivity;
import com.belsatra.weixiao21325.view.activity.me.MeActivity;
import com.belsatra.weixiao21325.view.fragment.growth.SchoolFragment2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChooseUserTypeActivityTest {

    @Test
    public void aNewParentBindsAChildAndReachesTheMainTabsAndMeThroughTheAvatar() {
        SchoolServer server = TestSupport.startServer();
        ChooseUserTypeActivity choose = Robolectric.buildActivity(ChooseUserTypeActivity.class,
                RegisterActivityTest.register("13912345678", "abc123")).setup().get();
        choose.findViewById(R.id.btn_parent).performClick();
        // Field ids pair by index with the values given to submit: parent name, student number,
        // student name.
        int[] form = {R.id.et_name, R.id.et_student_number, R.id.et_student_name};

        RegisterActivityTest.submit(choose, form, "李妈妈", "", "李小明");
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        RegisterActivityTest.submit(choose, form, "李妈妈", "20260101", "李小明");
        // Binding goes through the server, so the wait uses peek, which leaves the intent queued
        // for the next line to take.
        TestSupport.idleUntil(() -> shadowOf(choose).peekNextStartedActivity() != null);

        Intent home = shadowOf(choose).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(301, UserSession.getInstance().getStudentNumberId());
        assertEquals(6, server.store.find("users", "mobile", "13912345678").get("usertype").getAsInt());
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, home).setup().get();
        // The fragment's view exists only once MainTabActivity has been set up, so the avatar is
        // looked up after that.
        View avatar = SchoolFragment2.getInstance().getView().findViewById(R.id.iv_user_avatar);
        assertTrue(avatar.isShown());
        avatar.performClick();
        assertEquals(MeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
