package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ContactsPersonEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Parses a contacts reply on WikiRequestManager's worker thread, keeps a parsed reply in its cache
 * slot (40 for the refresh path, 29 for the list path) and hands the contacts list to the callback
 * on the main thread; a reply that doesn't parse gives null.
 */
class BackgroundTask implements Runnable {
    final WikiRequestManager manager;
    final String responseString;
    final boolean isRefresh;
    final ResultCallback callback;

    BackgroundTask(WikiRequestManager manager, String responseString, boolean isRefresh, ResultCallback callback) {
        this.manager = manager;
        this.responseString = responseString;
        this.isRefresh = isRefresh;
        this.callback = callback;
    }

    @Override
    public void run() {
        final ArrayList<ContactsPersonEntity> contacts = parseContacts(manager, responseString);
        // Only a reply that parsed is cached, so a failed or broken reply never replaces a good
        // cached one.
        if (contacts != null) {
            LocalCache.getInstance().save(responseString, isRefresh ? 40 : 29, 0);
        }
        // Parsing ran on the worker thread. The callback goes through mainHandler so it can touch
        // views.
        manager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                manager.dispatchCallback(callback, contacts);
            }
        });
    }

    /**
     * The contacts list in the reply's message, or null when the reply failed or doesn't parse.
     */
    static ArrayList<ContactsPersonEntity> parseContacts(WikiRequestManager manager, String responseString) {
        // A failure envelope gives null without any parsing.
        if (!manager.isSuccess(responseString)) {
            return null;
        }
        try {
            return JsonUtils.fromJson(manager.getMessage(responseString),
                    new TypeToken<ArrayList<ContactsPersonEntity>>() {
                    }.getType());
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }
}
