package com.belsatra.weixiao21325.view.activity.schoolalbums;

import android.support.v4.content.LocalBroadcastManager;

import java.lang.reflect.Field;

/**
 * Robolectric never destroys the screens of earlier tests, and support-v4 keeps one
 * LocalBroadcastManager for the JVM, so those screens would still hear (and answer with requests)
 * the broadcasts of later tests. A test starts on a fresh manager.
 */
public final class LocalBroadcasts {
    private LocalBroadcasts() {
    }

    public static void reset() {
        try {
            Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
