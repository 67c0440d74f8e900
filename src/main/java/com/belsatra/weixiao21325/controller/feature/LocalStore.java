package com.belsatra.weixiao21325.controller.feature;

/**
 * Saves raw replies into the same local cache as LocalCache, under a numeric type and key.
 */
public class LocalStore {
    private static LocalStore instance;

    public static synchronized LocalStore getInstance() {
        if (instance == null) {
            instance = new LocalStore();
        }
        return instance;
    }

    public void saveCache(String content, int type, int key) {
        // Looks LocalCache up on every call, so it follows the new instance after an application
        // change.
        LocalCache.getInstance().save(content, type, key);
    }
}
