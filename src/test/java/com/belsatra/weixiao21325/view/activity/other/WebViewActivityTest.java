/*
 * Robolectric tests of the in-app web page screen. They inspect what the activity wires into its
 * WebView through the shadow: the loaded URL, the JavaScript bridge registered as "WebView", the
 * chrome client's title, file chooser and full-screen video callbacks, the download listener and
 * the title bar's more button. setUp starts the test server and signs in a parent before each
 * test. open builds and sets up the activity from an intent that carries at least a url extra. The
 * bridge test shows the rule the activity keeps: JsBridge is attached only while the URL being
 * loaded is on the app's API server.
 */
package com.belsatra.weixiao21325.view.activity.other;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.controller.feature.RedDotManager;
import com.belsatra.weixiao21325.controller.share.SessionManager;
import com.belsatra.weixiao21325.controller.web.JsBridge;
import com.belsatra.weixiao21325.server.SchoolServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * PAGE lies under AppConfig.API_URL, so the activity treats it as the school server's own
     * page.
     */
    private static final String PAGE = AppConfig.API_URL + "WebView/Notice/index?info_type=1";
    private SchoolServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn("parent");
    }

    @Test
    public void aPageOpensWithItsTitleMarksItsModuleReadAndGoesBack() {
        // The module must carry an unread mark before the page opens, or the later assertFalse
        // would pass without the activity clearing it.
        RedDotManager.getInstance().refresh();
        TestSupport.idleUntil(() -> RedDotManager.getInstance().hasNewInModule(10007));
        WebViewActivity activity = open(new Intent().putExtra("url", PAGE).putExtra("title", "通知").putExtra("mid", 10007L)
                .putExtra("sid", AppConfig.LOCAL_SCHOOL_ID));
        WebView web = activity.findViewById(R.id.web_view);

        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getJavascriptInterface("WebView") instanceof JsBridge);
        assertFalse(RedDotManager.getInstance().hasNewInModule(10007));
        // The chrome client is called directly as a loading page would call it, and the new title
        // reaches the title bar asynchronously.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "春游通知");
        TestSupport.idleUntil(() -> "春游通知".equals(title(activity)));
        assertTrue(activity.findViewById(R.id.sub_title_bar_ll_right).isShown());

        // Back from the first page finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyTheSchoolServersPagesReachTheAppsBridge() {
        String outside = "http://www.elsewhere.example/page";
        WebView web = open(new Intent().putExtra("url", outside)).findViewById(R.id.web_view);
        assertNull(shadowOf(web).getJavascriptInterface("WebView"));

        WebView own = open(new Intent().putExtra("url", PAGE)).findViewById(R.id.web_view);
        // Loading an outside URL from the own page removes the bridge, and loading PAGE again
        // restores it, so the check runs on each load and not only at start.
        shadowOf(own).getWebViewClient().shouldOverrideUrlLoading(own, outside);
        assertEquals(outside, shadowOf(own).getLastLoadedUrl());
        assertNull(shadowOf(own).getJavascriptInterface("WebView"));
        shadowOf(own).getWebViewClient().shouldOverrideUrlLoading(own, PAGE);
        assertTrue(shadowOf(own).getJavascriptInterface("WebView") instanceof JsBridge);
    }

    @Test
    public void theMoreButtonSharesThePage() {
        // isShowing is static on SessionManager; dismissing first keeps a share panel left over
        // from another test from satisfying the assertion.
        SessionManager.getInstance(null).dismissShare();
        WebViewActivity activity = open(new Intent().putExtra("url", PAGE).putExtra("sid", AppConfig.LOCAL_SCHOOL_ID));

        activity.findViewById(R.id.sub_title_bar_ll_right).performClick();
        assertTrue(SessionManager.isShowing);
    }

    @Test
    public void aLinkedApkIsDownloadedAndHandedToTheInstaller() throws Exception {
        byte[] apk = {80, 75, 3, 4, 1, 2, 3};
        // saveFile takes Base64 text and returns a link to the stored file that the download
        // listener can fetch.
        String link = server.store.saveFile(Base64.getEncoder().encodeToString(apk));
        WebViewActivity activity = open(new Intent().putExtra("url", PAGE));
        WebView web = activity.findViewById(R.id.web_view);

        shadowOf(web).getDownloadListener().onDownloadStart(link, "", "attachment; filename=class.apk",
                "application/vnd.android.package-archive", apk.length);
        Intent[] install = new Intent[1];
        // The one-element array lets the lambda keep the started intent for the assertions below.
        TestSupport.idleUntil(() -> (install[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The file behind the installer intent must hold exactly the saved bytes, which shows that
        // the activity wrote the downloaded response to it.
        assertArrayEquals(apk, Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));

        // A link with no saved file makes the download fail, and the activity then shows the
        // network failure toast.
        shadowOf(web).getDownloadListener().onDownloadStart(AppConfig.API_URL + "files/999", "", "attachment; filename=gone.apk",
                "application/vnd.android.package-archive", 0);
        TestSupport.idleUntil(() -> "下载失败，请检查网络。".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPagesFileInputPicksAnImageAndItsVideoGoesFullScreen() {
        WebViewActivity activity = open(new Intent().putExtra("url", PAGE));
        WebView web = activity.findViewById(R.id.web_view);
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        Uri[][] chosen = new Uri[1][];
        ValueCallback<Uri[]> upload = uris -> chosen[0] = uris;

        // The activity answers the file input by starting a pick activity for result, even though
        // the chooser params are null.
        chrome.onShowFileChooser(web, upload, null);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri image = Uri.parse("content://media/external/images/media/7");
        // Delivering the result through the shadow hands the picked Uri back to the page's
        // callback as a one-element array.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        assertArrayEquals(new Uri[]{image}, chosen[0]);

        View video = new View(activity);
        // The custom view is shown in place of the WebView, which stays hidden until
        // onHideCustomView detaches the video and shows the WebView again.
        chrome.onShowCustomView(video, () -> { });
        assertTrue(video.isShown());
        assertEquals(View.GONE, web.getVisibility());
        chrome.onHideCustomView();
        assertEquals(View.VISIBLE, web.getVisibility());
        assertFalse(video.isAttachedToWindow());
    }

    private static WebViewActivity open(Intent intent) {
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.sub_title_bar_tv_title)).getText().toString();
    }
}
