/*
 * Checks that PushNotifier turns a pushed JSON notice into a posted notification. The title comes
 * from the notice, the text is the app's fixed line for this kind of notice, and tapping it starts
 * the splash screen. The user signs in first so that the notice arrives during a signed-in
 * session.
 */
package com.belsatra.weixiao21325.controller.feature;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.view.activity.SplashScreenActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushNotifierTest {

    @Test
    public void aPushedNoticeIsShownAsANotificationThatOpensTheApp() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn("parent");
        // The notice carries only a title, tid and mid. The expected body text is not in it, so it
        // must come from PushNotifier.
        PushNotifier.getInstance().showNotice(new JSONObject("{\"title\":\"校讯\",\"tid\":2,\"mid\":10007}"));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Robolectric's shadow of the NotificationManager records each posted notification, so the
        // notice can be read back here.
        Notification notice = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("校讯", shadowOf(notice).getContentTitle().toString());
        assertEquals("您有新的校讯", shadowOf(notice).getContentText().toString());
        // The saved intent behind contentIntent targets SplashScreenActivity, so a tap starts the
        // app from its launch screen.
        assertEquals(SplashScreenActivity.class.getName(),
                shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
