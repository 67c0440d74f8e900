/*
 * Opens the knowledge screen with no extras and checks the URL its WebView last loaded. Both the
 * page path and the trailing class and student query parameters are checked; those parameters do
 * not come from the intent.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belsatra.weixiao21325.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KnowledgeActivityTest {

    @Test
    public void theKnowledgePageOfTheChildsClassIsLoaded() {
        TestSupport.startServer();
        TestSupport.signIn("parent");
        KnowledgeActivity activity = Robolectric.buildActivity(KnowledgeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KnowledgeActivity.class)).setup().get();

        String url = shadowOf(activity.webView).getLastLoadedUrl();
        // url is passed as the failure message, so a mismatch shows the full address.
        assertTrue(url, url.contains("WebView/Vip/index?"));
        assertTrue(url, url.endsWith("&cid=11&student_number_id=301"));
    }
}
