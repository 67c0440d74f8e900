package com.belsatra.weixiao21325.controller.feature;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ContactsPersonEntity;

import java.util.ArrayList;

/**
 * Parses a list reply that is not cached on WikiRequestManager's worker thread and hands the list
 * (null if the reply failed) to the callback on the main thread.
 */
class NetworkTask implements Runnable {
    final WikiRequestManager manager;
    final String responseString;
    final ResultCallback callback;

    NetworkTask(WikiRequestManager manager, String responseString, ResultCallback callback) {
        this.manager = manager;
        this.responseString = responseString;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Parsing runs here, on the worker thread; contacts is null when the reply failed.
        final ArrayList<ContactsPersonEntity> contacts = BackgroundTask.parseContacts(manager, responseString);
        // Delivery is posted to mainHandler rather than made here, so the callback never runs on
        // the worker thread; contacts is final so the Runnable can capture it.
        manager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                manager.dispatchCallback(callback, contacts);
            }
        });
    }
}
