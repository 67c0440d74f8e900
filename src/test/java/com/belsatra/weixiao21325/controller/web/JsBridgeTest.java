/*
 * Robolectric tests of the JsBridge on a KnowledgeWebActivity whose url is on AppConfig.API_URL's
 * host, so setBridgeFor attaches it. setUp starts the test server through TestSupport, signs in as
 * "parent", and takes the bridge from the WebView's shadow. Each test calls bridge methods
 * directly, as the page's script would. It then checks started intents, the screen's result,
 * toasts, the WebView's last loaded url, or the image folder. post() makes a real HTTP request to
 * the test server to get the text that login receives.
 */
package com.belsatra.weixiao21325.controller.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.TestSupport;
import com.belsatra.weixiao21325.controller.utils.FileUtils;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.activity.MainTabActivity;
import com.belsatra.weixiao21325.view.activity.other.KnowledgeWebActivity;
import com.belsatra.weixiao21325.view.activity.other.VIPWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    private KnowledgeWebActivity page;
    private JsBridge bridge;

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.signIn("parent");
        // setup() runs the screen through onCreate, onStart and onResume, so the bridge is in
        // place before the test reads it.
        page = Robolectric.buildActivity(KnowledgeWebActivity.class,
                new Intent().putExtra("url", AppConfig.API_URL + "WebView/WeiKe/help")).setup().get();
        // "WebView" is the name setBridgeFor adds the bridge under; for an outside url this lookup
        // would give null.
        bridge = (JsBridge) shadowOf((WebView) page.findViewById(R.id.web_view)).getJavascriptInterface("WebView");
    }

    @Test
    public void thePageOpensOtherPagesAndTheVipPageWithoutItsTitleBar() {
        bridge.openOtherWeb(AppConfig.API_URL + "WebView/WeiKe/money");
        // openOtherWeb starts the next screen for a result, so it is read through
        // getNextStartedActivityForResult.
        Intent other = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(KnowledgeWebActivity.class.getName(), other.getComponent().getClassName());
        assertEquals(AppConfig.API_URL + "WebView/WeiKe/money", other.getStringExtra("url"));

        bridge.openNullTitleAndStatusWeb(AppConfig.API_URL + "WebView/Vip/index");
        Intent vip = shadowOf(page).getNextStartedActivity();
        // The started intent is built into a real VIPWebViewActivity, to check that it hides its
        // title bar and loads the url it was given.
        VIPWebViewActivity vipPage = Robolectric.buildActivity(VIPWebViewActivity.class, vip).setup().get();
        assertEquals(View.GONE, vipPage.findViewById(R.id.rl_title_parent).getVisibility());
        assertEquals(AppConfig.API_URL + "WebView/Vip/index", shadowOf((WebView) vipPage.findViewById(R.id.web_view)).getLastLoadedUrl());

        // needRefresh comes before finish so the result carries needReload set to true.
        bridge.needRefresh();
        bridge.finish();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("needReload", false));
    }

    @Test
    public void anOutsidePageOrALinkToOneGetsNoBridge() {
        String outside = "http://www.elsewhere.example/page";
        WebView web = page.findViewById(R.id.web_view);
        // Calls the client the screen installed, just as a link followed on the page would.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, outside);
        assertNull(shadowOf(web).getJavascriptInterface("WebView"));

        // A screen opened straight on an outside url never gets the bridge, because setBridgeFor
        // runs before its first load.
        KnowledgeWebActivity other = Robolectric.buildActivity(KnowledgeWebActivity.class,
                new Intent().putExtra("url", outside)).setup().get();
        assertNull(shadowOf((WebView) other.findViewById(R.id.web_view)).getJavascriptInterface("WebView"));
    }

    @Test
    public void thePageAsksForWifiAndPlaysItsVideoFullScreen() {
        ConnectivityManager connectivity = page.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // isWifi answers with 1 or 0 rather than a boolean.
        assertEquals(1, bridge.isWifi());
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(0, bridge.isWifi());

        WebView web = page.findViewById(R.id.web_view);
        bridge.startPlayVideo();
        // The effect of startPlayVideo appears only once the main looper has run, so 100 ms of it
        // are idled first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("webkitEnterFullscreen"));
    }

    @Test
    public void aSignInFromTheAccountPageOpensTheHomeOrShowsTheRefusal() {
        // A refusal from the server is passed in as it came, and its message is shown as a toast.
        bridge.login("{\"result\":false,\"message\":\"账号或密码错误\"}");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());

        // A real response from the test server for the teacher account. Accepting it opens the
        // home tabs, closes this screen, and stores uid 101.
        bridge.login(post("login", "{\"account\":\"teacher\",\"password\":\"123456\"}"));
        assertEquals(MainTabActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
        assertEquals(101, UserSession.getInstance().getUid());
    }

    @Test
    public void anImageThatCannotBeFetchedIsNotSaved() {
        bridge.showInfoFromJs(AppConfig.API_URL + "files/999");
        // The fetch and save run off the test thread, so the test waits for the failure toast
        // before checking the folder.
        TestSupport.idleUntil(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, new File(FileUtils.getImageDir()).list().length);
    }

    /** What the account page gets from the server, as it passes it on to the app. */
    private static String post(String path, String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.API_URL + path).openConnection();
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Turns a failed request into an unchecked exception, so the calling test fails.
            throw new IllegalStateException(e);
        }
    }
}
