package com.belsatra.weixiao21325.view.fragment.growth;

import android.view.View;

/**
 * The title bar's add button (bureau theme): opens the chat menu.
 */
class PrimaryClickListener implements View.OnClickListener {
    final MessageFragment fragment;

    PrimaryClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Only opens the menu; a tap on an entry is handled when it comes.
        fragment.showPopupMenu();
    }
}
