/*
 * Dialog key listener that consumes the search key and lets every other key through.
 */
package com.belsatra.weixiao21325.view.customview;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyBlocker implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
        // Both the down and up events of the search key are consumed; returning false leaves other
        // keys, such as back, to the dialog's default handling.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        } else {
            return false;
        }
    }
}
