/*
 * Resets the password of the account with mobile 13900000001 from the login form. A blank new
 * password is refused, an unregistered number gets 该手机号未注册, and the account's own number gets
 * 密码已重置 and closes the screen. Signing in as parent then fails with the old 123456 and succeeds
 * with 654321, so that mobile and the username parent name one account.
 */
package com.belsatra.weixiao21325.view.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.view.activity.MainTabActivity;
import com.belsatra.weixiao21325.view.activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GetPasswordActivityTest {

    @Test
    public void theAccountsNumberSetsANewPasswordThatSignsIn() {
        TestSupport.startServer();
        SplashScreenActivity splash = TestSupport.openLoginForm();
        splash.findViewById(R.id.tv_get_password).performClick();
        GetPasswordActivity recover = Robolectric.buildActivity(GetPasswordActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        int[] form = {R.id.et_mobile, R.id.et_password};

        // The empty password is checked before the number is sent, so its toast can be read at
        // once.
        RegisterActivityTest.submit(recover, form, "13900000001", "");
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        RegisterActivityTest.submit(recover, form, "13911112222", "654321");
        // Whether a number is registered is answered by the server, so this toast is awaited.
        TestSupport.idleUntil(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        RegisterActivityTest.submit(recover, form, "13900000001", "654321");
        TestSupport.idleUntil(() -> "密码已重置".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(recover.isFinishing());

        TestSupport.typeAndLogin(splash, "parent", "123456");
        TestSupport.idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.typeAndLogin(splash, "parent", "654321");
        TestSupport.idleUntil(() -> splash.isFinishing());
        assertEquals(MainTabActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
