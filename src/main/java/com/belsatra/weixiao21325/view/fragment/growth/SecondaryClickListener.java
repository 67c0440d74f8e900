package com.belsatra.weixiao21325.view.fragment.growth;

import android.view.View;

/**
 * The title bar's add button (school theme): opens the chat menu.
 */
class SecondaryClickListener implements View.OnClickListener {
    final MessageFragment fragment;

    SecondaryClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Any click on the view this is attached to opens the chat menu; the view is not checked.
     */
    @Override
    public void onClick(View v) {
        fragment.showPopupMenu();
    }
}
