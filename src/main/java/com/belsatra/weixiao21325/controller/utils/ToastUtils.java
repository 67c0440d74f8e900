/*
 * Every public method ends up in show(String, boolean), which moves the call to the main thread if
 * needed and shows the toast from the application context. The resource-id forms look up the
 * string first. The other forms only choose the duration or pass the call on.
 */
package com.belsatra.weixiao21325.controller.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.belsatra.weixiao21325.MainApplication;

/**
 * Shows toasts on the application context. All names show the same kind of toast; the boolean
 * of the two-argument forms asks for the long duration.
 */
public class ToastUtils {

    public static void show(final String text, final boolean longDuration) {
        // Any other thread, including one with no looper (myLooper returns null), posts the call
        // to the main looper and returns at once. The toast then appears later, after this method
        // has returned.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The posted call runs on the main thread, so the looper check passes and the
                    // repost happens only once.
                    show(text, longDuration);
                }
            });
            return;
        }
        // Uses the application context, so no activity has to be alive; true gives LENGTH_LONG and
        // false gives LENGTH_SHORT.
        Toast.makeText(MainApplication.getContext(), text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void show(String text) {
        show(text, false);
    }

    public static void show(int resId) {
        // The string is looked up on the calling thread before any repost, so a bad resId throws
        // there.
        show(MainApplication.getContext().getString(resId), false);
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    /**
     * Apart from showToastWithFlag, which calls this, no other resource-id form lets the caller
     * choose the long duration.
     */
    public static void showToast(int resId, boolean longDuration) {
        show(MainApplication.getContext().getString(resId), longDuration);
    }

    public static void showToastWithFlag(int resId, boolean longDuration) {
        showToast(resId, longDuration);
    }

    public static void showToastRes(int resId) {
        show(resId);
    }

    public static void showText(String text) {
        show(text);
    }

    public static void showMessage(String text) {
        show(text);
    }

    public static void showShort(String text) {
        show(text);
    }

    public static void showErrorToast(String text) {
        show(text);
    }

    public static void showErrorToast(int resId) {
        show(resId);
    }

    public static void showTip(String text) {
        show(text);
    }

    public static void showTip(int resId) {
        show(resId);
    }

    public static void showResource(int resId) {
        show(resId);
    }

    public static void showTipToast(int resId) {
        show(resId);
    }

    public static void showTextRes(int resId) {
        show(resId);
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showShortToast(int resId) {
        show(resId);
    }

    public static void showTimeoutToast(int resId) {
        show(resId);
    }
}
