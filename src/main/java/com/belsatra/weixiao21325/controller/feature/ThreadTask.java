package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ContactsPersonEntity;

import java.util.ArrayList;

/**
 * Parses a recommendation reply on WikiRequestManager's worker thread and hands the list to the
 * callback on the main thread. A reply fresh from the server (saveReply set) is kept in cache
 * slot 30 first; one read from that slot is not written again.
 */
class ThreadTask implements Runnable {
    final WikiRequestManager manager;
    final boolean saveReply;
    final String responseString;
    final ResultCallback callback;

    ThreadTask(WikiRequestManager manager, boolean saveReply, String responseString, ResultCallback callback) {
        this.manager = manager;
        this.saveReply = saveReply;
        this.responseString = responseString;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Parsing runs here on the worker thread, off the main thread.
        final ArrayList<ContactsPersonEntity> contacts = BackgroundTask.parseContacts(manager, responseString);
        // Only a reply that parsed is cached, so a failed reply never overwrites a good cached
        // one.
        if (saveReply && contacts != null) {
            LocalCache.getInstance().save(responseString, 30, 0);
        }
        // Every result, null included, is handed over on the main thread, so callbacks may touch
        // views.
        manager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                manager.dispatchCallback(callback, contacts);
            }
        });
    }
}
