package com.belsatra.weixiao21325.view.fragment.growth;

import android.view.View;

/**
 * The title bar's "done" button in delete mode: leaves delete mode.
 */
class TertiaryClickListener implements View.OnClickListener {
    final MessageFragment fragment;

    TertiaryClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Any click leaves delete mode; the clicked view is not checked.
     */
    @Override
    public void onClick(View v) {
        fragment.quitDeleteMode();
    }
}
