package com.belsatra.weixiao21325.controller.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.belsatra.weixiao21325.MainApplication;

import java.util.List;

/**
 * App-wide helpers: network state, foreground check, status bar height, soft keyboard watching
 * and closing.
 */
public class AppUtils {

    /** No connection. */
    public static final int NETWORK_NONE = 0;
    /**
     * Connected through Wi-Fi.
     */
    public static final int NETWORK_WIFI = 1;
    /**
     * Connected through any other network type, not only a cellular one.
     */
    public static final int NETWORK_MOBILE = 2;

    /**
     * Told when the soft keyboard opens or closes. The two pairs of names are the same two
     * events; a listener overrides whichever pair it uses.
     */
    public interface KeyboardLayoutListener {
        /**
         * By default, shown enables scrolling and hidden disables it. A listener that overrides
         * onKeyboardShown or onKeyboardHidden skips that chain.
         */
        default void onKeyboardShown() {
            enableScrolling();
        }

        default void onKeyboardHidden() {
            disableScrolling();
        }

        default void enableScrolling() {
        }

        default void disableScrolling() {
        }
    }

    /**
     * True when the text is a number other than zero, e.g. "2" or "0.5"; "", "0" and null are
     * not.
     */
    public static boolean isNonZeroNumber(String text) {
        // Blank covers null, "" and whitespace-only text.
        if (StringUtils.isBlank(text)) {
            return false;
        }
        try {
            // Trimmed so " 2 " counts. "0.0" and "-0" parse to zero and return false.
            return Double.parseDouble(text.trim()) != 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static int getStatusBarHeight(Context context) {
        // The platform dimension is looked up by name. An id of 0 means it was not found, and the
        // height is then 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * {@link #NETWORK_NONE}, {@link #NETWORK_WIFI} or {@link #NETWORK_MOBILE} for any other
     * connected network.
     */
    public static int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) MainApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no default network, getActiveNetworkInfo gives null, which counts as no connection.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Ethernet, Bluetooth and every other non-Wi-Fi type report NETWORK_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    public static int getNetworkState() {
        return getNetworkType();
    }

    /**
     * 1 when connected through Wi-Fi, else 0 (the page script reads a number).
     */
    public static int isWifiConnected() {
        return getNetworkType() == NETWORK_WIFI ? 1 : 0;
    }

    /**
     * True when the named package's process is the one the user sees.
     */
    public static boolean isAppOnForeground(String packageName) {
        ActivityManager am = (ActivityManager) MainApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // A null list is treated as not in the foreground.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // The name must match exactly, so a package's secondary processes such as "pkg:remote"
            // never match.
            if (process.processName.equals(packageName)
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static void setKeyboardListener(View root, Activity activity, KeyboardListener listener) {
        watchKeyboard(root, activity, listener);
    }

    public static void setKeyboardListener(View root, Activity activity, KeyboardLayoutListener listener) {
        addKeyboardLayoutListener(root, activity, listener);
    }

    public static void addKeyboardLayoutListener(View root, Activity activity, final KeyboardLayoutListener listener) {
        watchKeyboard(root, activity, new KeyboardListener() {
            @Override
            public void onKeyboardPop(boolean show, int height) {
                if (show) {
                    listener.onKeyboardShown();
                } else {
                    listener.onKeyboardHidden();
                }
            }
        });
    }

    /**
     * Watches the root's layouts: when the window's visible part shrinks by more than a quarter
     * of the screen the keyboard is up. The listener hears only changes.
     */
    private static void watchKeyboard(final View root, final Activity activity, final KeyboardListener listener) {
        // Each call adds another observer. Two calls on the same root report every change twice.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts false, so a keyboard already open at the first layout is reported, and a
            // closed one is not.
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                View decor = activity.getWindow().getDecorView();
                Rect visible = new Rect();
                decor.getWindowVisibleDisplayFrame(visible);
                int screenHeight = decor.getRootView().getHeight();
                // Whatever sits below the visible frame. For example, screen 1920 and bottom 1200
                // give 720, which is more than 480, so the keyboard counts as shown. A bottom bar
                // of about 126 stays under the quarter.
                int keyboardHeight = screenHeight - visible.bottom;
                boolean nowShown = keyboardHeight > screenHeight / 4;
                if (nowShown != shown) {
                    shown = nowShown;
                    listener.onKeyboardPop(nowShown, nowShown ? keyboardHeight : 0);
                }
            }
        });
    }

    /**
     * A touch that reaches the root (one that no child took) closes the soft keyboard and tells
     * the callback.
     */
    public static void bindTouchOutside(View root, final Activity activity, final ResultCallback callback) {
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the first event of a gesture, so each touch closes the keyboard and calls
                // back once.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideKeyboard(activity, v);
                    // The callback always receives null.
                    callback.onCallback(null);
                }
                // False leaves the event unconsumed, so the view's own touch handling still runs.
                return false;
            }
        });
    }

    public static void registerTouchListener(View root, Activity activity, ResultCallback callback) {
        bindTouchOutside(root, activity, callback);
    }

    private static void hideKeyboard(Activity activity, View fallback) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the focused view's window token, or the touched view's when nothing has focus.
        imm.hideSoftInputFromWindow((focus != null ? focus : fallback).getWindowToken(), 0);
    }
}
