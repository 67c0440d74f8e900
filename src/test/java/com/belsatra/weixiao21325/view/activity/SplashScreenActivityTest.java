/*
 * Robolectric tests of the login screen against the test server that TestSupport starts before
 * each test. A sign-in with the sample parent account starts the tab screen and fills the user
 * session. A wrong password leaves the user on the form, shows the server's text as a toast and
 * keeps the typed name. The login button's enabled state follows the lengths of the two fields.
 */
package com.belsatra.weixiao21325.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.model.settings.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Before
    public void setUp() {
        // Every test signs in or submits the form, so the server must be running before the test
        // body starts.
        TestSupport.startServer();
    }

    @Test
    public void signInWithTheSampleAccountOpensTheMainTabs() {
        // signIn returns the intent the splash screen started once the server accepted the
        // account, and the tab screen is then built from that same intent.
        Intent home = TestSupport.signIn("parent");

        assertEquals(MainTabActivity.class.getName(), home.getComponent().getClassName());
        // The session must already hold the signed-in account's uid (201 for the parent) by the
        // time signIn returns.
        assertEquals(201, UserSession.getInstance().getUid());
        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class, home).setup();
        assertTrue(main.get().findViewById(R.id.pager).isShown());
        assertTrue(main.get().findViewById(R.id.bar).isShown());
        // Destroying the controller ends the tab activity's lifecycle so it does not outlive the
        // test.
        main.destroy();
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessageAndTheFormKept() {
        SplashScreenActivity splash = TestSupport.openLoginForm();
        TestSupport.typeAndLogin(splash, "parent", "wrong-password");

        // The login answer is handled asynchronously, so the test idles until a toast exists
        // before it reads the text.
        TestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // A refusal must start no activity, must not finish the form, must keep the typed name and
        // must leave the session uid at 0.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        assertEquals("parent", ((EditText) splash.findViewById(R.id.et_user_name)).getText().toString());
        assertEquals(0, UserSession.getInstance().getUid());
    }

    @Test
    public void theLoginButtonNeedsOneCharacterOfNameAndSixOfPassword() {
        SplashScreenActivity splash = TestSupport.openLoginForm();
        EditText name = splash.findViewById(R.id.et_user_name);
        EditText password = splash.findViewById(R.id.et_password);

        // Boundary case: a one-character name with a five-character password keeps the button
        // disabled, a sixth character enables it, and clearing the name disables it again.
        name.setText("p");
        password.setText("12345");
        assertFalse(splash.findViewById(R.id.btn_login).isEnabled());
        password.setText("123456");
        assertTrue(splash.findViewById(R.id.btn_login).isEnabled());
        name.setText("");
        assertFalse(splash.findViewById(R.id.btn_login).isEnabled());
    }
}
