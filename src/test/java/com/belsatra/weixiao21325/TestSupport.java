package com.belsatra.weixiao21325;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belsatra.weixiao21325.server.SchoolServer;
import com.belsatra.weixiao21325.view.activity.SplashScreenActivity;
import com.belsatra.weixiao21325.view.fragment.growth.ClassListFragment;
import com.belsatra.weixiao21325.view.fragment.growth.ExploreFragment;
import com.belsatra.weixiao21325.view.fragment.growth.ExploreFragment2;
import com.belsatra.weixiao21325.view.fragment.growth.GrowthMainFragment;
import com.belsatra.weixiao21325.view.fragment.growth.KnowledgeLibraryFragment;
import com.belsatra.weixiao21325.view.fragment.growth.MeFragment;
import com.belsatra.weixiao21325.view.fragment.growth.MessageFragment;
import com.belsatra.weixiao21325.view.fragment.growth.SchoolFragment2;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the server replacement, signs in through the login form and waits for the app's
 * asynchronous work, which Volley delivers on the main looper.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * Starts (or resets) the server; the main tabs' cached fragments and the local broadcast
     * manager are dropped, as at a fresh start of the app, so nothing of an earlier test's screens
     * (which Robolectric leaves alive) is reused or answers this test's broadcasts.
     */
    public static SchoolServer startServer() {
        try {
            // Clearing this private static field makes the next getInstance build a fresh manager.
            // Receivers registered by earlier tests' activities then get nothing. If the field is
            // renamed, this throws IllegalStateException.
            Field manager = LocalBroadcastManager.class.getDeclaredField("mInstance");
            manager.setAccessible(true);
            manager.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Each cached fragment is dropped before the server starts, so no screen from an earlier
        // test meets the reset data.
        SchoolFragment2.clearInstance();
        ClassListFragment.clearInstance();
        MessageFragment.clearInstance();
        GrowthMainFragment.destroy();
        KnowledgeLibraryFragment.clearInstance();
        ExploreFragment.clearInstance();
        ExploreFragment2.clearInstance();
        MeFragment.clearInstance();
        try {
            return SchoolServer.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds, for thirty seconds at most. */
    public static void idleUntil(BooleanSupplier condition) {
        // The deadline is wall-clock time, not looper time, because the work being waited on runs
        // on background threads.
        long deadline = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for the app");
            }
            // idle runs only the tasks due at the looper's current time. Delayed messages stay
            // queued; idleUntilDelayed advances the clock for those.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives Volley's network threads time to post their results to the
                // main looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Like idleUntil, letting the looper's clock run too, for screens that load after a delay
     * (the tabs, the chat list).
     */
    public static void idleUntilDelayed(BooleanSupplier condition) {
        idleUntil(() -> {
            // Advances the looper clock 50 ms on every check. A load delayed by 500 ms fires after
            // about ten checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** Opens the splash screen and waits out the splash until the login form shows. */
    public static SplashScreenActivity openLoginForm() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Three seconds of looper time to outlast the splash delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View start = splash.findViewById(R.id.btn_start);
        // The start button is clicked only when it is shown. Otherwise the login form is taken as
        // already visible.
        if (start.isShown()) {
            start.performClick();
        }
        return splash;
    }

    /** Types the account and password into the login form and presses the login button. */
    public static void typeAndLogin(Activity splash, String account, String password) {
        ((EditText) splash.findViewById(R.id.et_user_name)).setText(account);
        ((EditText) splash.findViewById(R.id.et_password)).setText(password);
        splash.findViewById(R.id.btn_login).performClick();
    }

    /** Signs in as a user would and gives the intent that opens the home screen. */
    public static Intent signIn(String account) {
        SplashScreenActivity splash = openLoginForm();
        // signIn uses this password for every account.
        typeAndLogin(splash, account, "123456");
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so it is stored at once. The array
        // slot is there because the lambda cannot assign a local.
        idleUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The first TextView under view that shows exactly text, or null. */
    public static View find(View view, String text) {
        // Exact, whole-text match, with no trimming and no substring match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // Depth first, so the first match in child order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts a view shows, in order, separated by spaces. */
    public static String shown(View view) {
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        // trim drops the space after the last text. If nothing is shown, the result is an empty
        // string.
        return texts.toString().trim();
    }

    private static void collect(View view, StringBuilder texts) {
        // A null or hidden view adds nothing, and neither do its children.
        if (view == null || !view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append(' ');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
