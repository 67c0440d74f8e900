package com.belsatra.weixiao21325.controller.utils;

/**
 * Told when the soft keyboard opens or closes, with the height it takes from the window.
 */
public interface KeyboardListener {
    /**
     * show is true when the keyboard opened and false when it closed.
     */
    void onKeyboardPop(boolean show, int height);
}
