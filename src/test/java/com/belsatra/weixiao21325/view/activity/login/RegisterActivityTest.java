/*
 * Tests registration from the login form and holds two helpers the other login tests share: submit
 * fills a sub-title-bar form and presses its submit button, and register runs the whole sign-up
 * and returns the intent the new account is sent on. A short number is refused before anything is
 * stored; a valid one is stored with its password and leads to ChooseUserTypeActivity with type
 * 101, and a later sign-in with it leads there as well.
 */
package com.belsatra.weixiao21325.view.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.server.SchoolServer;
import com.belsatra.weixiao21325.view.activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /** Types into a form of the sub-title-bar screens and presses their 提交. */
    static void submit(Activity activity, int[] ids, String... values) {
        // ids and values pair by index; values needs at least as many entries as ids, and extra
        // values are ignored.
        for (int i = 0; i < ids.length; i++) {
            ((EditText) activity.findViewById(ids[i])).setText(values[i]);
        }
        activity.findViewById(R.id.sub_title_bar_ll_btn_right).performClick();
    }

    /** Registers the number from the login form's 注册 and gives the screen the new account is sent to. */
    static Intent register(String mobile, String password) {
        SplashScreenActivity splash = TestSupport.openLoginForm();
        splash.findViewById(R.id.tv_register).performClick();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        submit(register, new int[]{R.id.et_mobile, R.id.et_password}, mobile, password);
        // A one-element array lets the lambda keep the intent it finds, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so it is stored on the call that
        // finds it instead of being fetched again.
        TestSupport.idleUntil(() -> (next[0] = shadowOf(register).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void aNewNumberRegistersAndSignsInAndThenSignsInFromTheForm() {
        SchoolServer server = TestSupport.startServer();
        SplashScreenActivity splash = TestSupport.openLoginForm();
        splash.findViewById(R.id.tv_register).performClick();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        submit(register, new int[]{R.id.et_mobile, R.id.et_password}, "1391234", "abc123");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // Nothing is stored for the refused number.
        assertNull(server.store.find("users", "username", "1391234"));

        Intent choose = register("13912345678", "abc123");
        assertEquals(ChooseUserTypeActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals(101, choose.getIntExtra("type", 0));
        assertEquals("abc123", server.store.find("users", "mobile", "13912345678").get("password").getAsString());

        SplashScreenActivity again = TestSupport.openLoginForm();
        TestSupport.typeAndLogin(again, "13912345678", "abc123");
        TestSupport.idleUntil(() -> again.isFinishing());
        assertEquals(ChooseUserTypeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
