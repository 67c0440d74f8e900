package com.belsatra.weixiao21325.controller.logic;

import com.belsatra.weixiao21325.controller.feature.RedDotManager;

/**
 * The growth space's message badge: whether the space holds reports the user hasn't opened.
 */
public class MessageController {
    private static MessageController instance;

    public static synchronized MessageController getInstance() {
        if (instance == null) {
            instance = new MessageController();
        }
        return instance;
    }

    public boolean hasNewMessage() {
        // Asks RedDotManager on every call; nothing is cached here, so the badge follows its
        // latest state.
        return RedDotManager.getInstance().hasSpaceNew();
    }
}
