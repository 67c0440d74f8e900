/*
 * Watches the keyboard action key on a PostView text field. The "next" action switches PostView to
 * status 5.
 */
package com.belsatra.weixiao21325.view.customview;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class PostViewEditorActionListener implements TextView.OnEditorActionListener {
    final PostView postView;
    PostViewEditorActionListener(PostView postView){ this.postView = postView; }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            postView.setStatus(5);
        }
        // Returning false leaves the action to default handling, so focus can still move on.
        return false;
    }
}
