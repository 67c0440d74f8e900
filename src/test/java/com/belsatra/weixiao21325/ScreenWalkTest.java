/*
 * Walks the app from the splash through login, the tab guides and every main tab using synthetic
 * touches sent to each view's centre. After each screen settles, it checks the decor view tree and
 * fails on any shown text or clickable view that has zero size, extends past the window, or
 * matches the RGB of the nearest opaque colour background. tap applies the same size and bounds
 * rules before it touches a view, then idles the main looper. Views under lists, scroll views and
 * pagers are exempt from the bounds rule. TestSupport.startServer runs before any screen is built.
 */
package com.belsatra.weixiao21325;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belsatra.weixiao21325.view.activity.MainTabActivity;
import com.belsatra.weixiao21325.view.activity.SplashScreenActivity;
import com.belsatra.weixiao21325.view.activity.growthspace.TotalScoreDetailActivity;
import com.belsatra.weixiao21325.view.activity.news.NewsListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The walk from the start on a phone of 360 by 740 dp, by touch only: the splash, the login form,
 * the guides over the main tabs, each tab, and a screen opened from the school and growth tabs.
 * Each control touched, and each control and text the screens show outside a list or scroller,
 * must have a size, lie on the screen and not take its background's colour.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {
    /**
     * The order must match the pager's page indices, because the walk asserts that tapping TABS[i]
     * shows page i.
     */
    private static final int[] TABS = {R.id.ll_news, R.id.ll_chats, R.id.ll_circle, R.id.ll_me, R.id.ll_weike};

    @Test
    public void aParentReachesEveryTabAndTheirScreensByTouch() {
        TestSupport.startServer();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Runs three seconds of the splash's scheduled main-looper work in virtual time; the start
        // button is tapped only if it is shown, so the walk passes either way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View start = splash.findViewById(R.id.btn_start);
        if (start.isShown()) {
            tap(start);
        }
        EditText account = (EditText) splash.findViewById(R.id.et_user_name);
        // The login form is checked before any typing, so its empty EditTexts are exempt from the
        // zero-size rule.
        check(splash);
        account.setText("parent");
        ((EditText) splash.findViewById(R.id.et_password)).setText("123456");
        tap(splash.findViewById(R.id.btn_login));
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled; getNextStartedActivity
        // removes that intent, so a later call would not return it.
        TestSupport.idleUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);

        // Building the main tabs from the intent that login started passes its extras on to
        // MainTabActivity.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next[0]).setup().get();
        wait(2000);
        // The guides over the tabs go at the user's touches.
        View guides = main.findViewById(R.id.ll_growth_masking);
        View tabGuide = main.findViewById(R.id.ll_masking);
        // Allows at most ten taps, on the recommend image when it shows and otherwise on the decor
        // view's centre; the assert below fails if both guides are still up after that.
        for (int i = 0; i < 10 && (guides.isShown() || tabGuide.isShown()); i++) {
            View recommend = main.findViewById(R.id.iv_recommend);
            tap(recommend.isShown() ? recommend : main.getWindow().getDecorView());
        }
        assertTrue("the guides stay", !guides.isShown() && !tabGuide.isShown());

        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        // Goes from the last tab to the first, so every tap moves the pager to a page different
        // from the previous one and ends on index 0.
        for (int i = TABS.length - 1; i >= 0; i--) {
            tap(main.findViewById(R.id.bar).findViewById(TABS[i]));
            assertEquals(i, pager.getCurrentItem());
            wait(1500);
            check(main);
        }
        // The pager now shows TABS[0], and find searches the whole decor view for the news entry.
        tap(TestSupport.find(main.getWindow().getDecorView(), "校园新闻"));
        assertEquals(NewsListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // TABS[3] is ll_me; its rl_score_bg must open the score detail.
        tap(main.findViewById(R.id.bar).findViewById(TABS[3]));
        wait(1500);
        tap(main.findViewById(R.id.rl_score_bg));
        assertEquals(TotalScoreDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static void wait(int millis) {
        // The deadline is on the wall clock, so idleUntilDelayed keeps polling, for example for
        // 1500 ms after a tab tap.
        long until = System.currentTimeMillis() + millis;
        TestSupport.idleUntilDelayed(() -> System.currentTimeMillis() > until);
    }

    /** Touches the middle of the view through its window, as a finger would. */
    private static void tap(View view) {
        assertNotNull(view);
        View root = view.getRootView();
        int[] at = new int[2];
        // Coordinates are relative to the view's own window root, so a view inside a popup is
        // tapped within that popup's window.
        view.getLocationInWindow(at);
        String name = name(view);
        assertTrue(name + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
        // For example, a 100 by 48 px view at (20, 600) is tapped at (70, 624).
        int x = at[0] + view.getWidth() / 2;
        int y = at[1] + view.getHeight() / 2;
        assertTrue(name + " is off the screen", x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight());
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Both events share the same down time, and UP comes 50 ms later, so this is a short press
        // with no meta state.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets click handlers and the work they post run for 300 ms before the next step.
        wait(300);
    }

    /** Fails on a control or text that shows with no size, off the screen or in its background's colour. */
    private static void check(Activity activity) {
        View root = activity.getWindow().getDecorView();
        check(root, root, false);
    }

    private static void check(View root, View view, boolean scrolled) {
        // isShown needs the view and all its ancestors to be visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        boolean text = view instanceof TextView && ((TextView) view).getText().length() > 0;
        boolean sized = view.getWidth() > 0 && view.getHeight() > 0;
        // A zero-size view inside a zero-size parent is not blamed; only the outermost collapsed
        // view fails. The decor root always counts as having a sized parent.
        boolean parentSized = view == root || ((View) view.getParent()).getWidth() > 0 && ((View) view.getParent()).getHeight() > 0;
        // An empty EditText is exempt from the zero-size failure.
        if ((text || view.isClickable()) && !sized && parentSized && !(view instanceof EditText && !text)) {
            fail(name(view) + " is 0 px");
        }
        // Bounds are checked only outside scrollers, whose contents may lie past the window.
        if ((text || view.isClickable()) && sized && !scrolled) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            // For example, on a 1080 px root, a view at x 1000 that is 100 px wide ends at 1100
            // and fails.
            if (at[0] < 0 || at[1] < 0 || at[0] + view.getWidth() > root.getWidth() || at[1] + view.getHeight() > root.getHeight()) {
                fail(name(view) + " is off the screen");
            }
        }
        if (text && sized) {
            Integer background = background(view);
            // Alpha is masked off, so text 0x80FFFFFF on a 0xFFFFFFFF background fails.
            if (background != null && (background & 0xFFFFFF) == (((TextView) view).getCurrentTextColor() & 0xFFFFFF)) {
                fail(name(view) + " is in its background's colour");
            }
        }
        // A ViewPager counts as a scroller because it lays its other pages out beside the current
        // one.
        boolean scroller = view instanceof AbsListView || view instanceof ScrollView || view instanceof HorizontalScrollView
                || view instanceof ViewPager;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            // The scrolled flag is inherited, so everything at any depth under a scroller skips
            // the bounds rule.
            check(root, ((ViewGroup) view).getChildAt(i), scrolled || scroller);
        }
    }

    private static Integer background(View view) {
        // Starts at the view itself and climbs through parents until the parent is no longer a
        // View. It returns the first fully opaque ColorDrawable and skips translucent or
        // non-colour backgrounds; null skips the colour check.
        for (Object at = view; at instanceof View; at = ((View) at).getParent()) {
            Drawable drawable = ((View) at).getBackground();
            if (drawable instanceof ColorDrawable && ((ColorDrawable) drawable).getAlpha() == 255) {
                return ((ColorDrawable) drawable).getColor();
            }
        }
        return null;
    }

    private static String name(View view) {
        String id = view.getClass().getSimpleName();
        try {
            id = view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException noName) {
            // a view with no id of a resource goes by its class
        }
        // Text views include their current text, so a failure message names both the id and the
        // words shown.
        return view instanceof TextView ? id + " '" + ((TextView) view).getText() + "'" : id;
    }
}
