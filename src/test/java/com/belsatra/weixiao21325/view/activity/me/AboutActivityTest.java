/*
 * Walks from the settings list into the about screen and checks its two labels, then opens the
 * help screen directly and checks the URL its web view loaded. The about activity is built from
 * the intent that the settings click recorded, so the click at position 4 has to happen first.
 * Each main looper idle lets posted work finish before views are read.
 */
package com.belsatra.weixiao21325.view.activity.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void theSettingsOpenAboutWithTheVersionAndHelpLoadsItsPage() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn("parent");
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SystemSettingActivity.class)).setup().get();
        ((ListView) settings.findViewById(R.id.lv_setting)).performItemClick(null, 4, 0);

        // getNextStartedActivity returns the intent the click recorded, so building from it
        // carries whatever extras the settings screen set.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected label comes from the package manager's versionName rather than a literal,
        // so the check follows the built version.
        assertEquals("版本 " + about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName,
                ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("已是最新版本", ((TextView) about.findViewById(R.id.tv_new_version)).getText().toString());

        // The same string is passed as the "url" extra and compared with the web view shadow's
        // last loaded URL, so the two must match exactly.
        String page = AppConfig.API_URL + "WebView/UserHelp/index";
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class).putExtra("url", page)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page, shadowOf(help.webView).getLastLoadedUrl());
    }
}
