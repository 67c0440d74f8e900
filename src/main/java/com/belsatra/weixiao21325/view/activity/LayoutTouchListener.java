/*
 * Touch listener that removes a guide overlay on the main tab screen when it is touched and
 * records in the user session that the tab guide was shown.
 */
package com.belsatra.weixiao21325.view.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.belsatra.weixiao21325.model.settings.UserSession;

class LayoutTouchListener implements View.OnTouchListener {
    final LinearLayout val$layout;
    final MainTabActivity this$0;

    LayoutTouchListener(MainTabActivity mainTabActivity, LinearLayout linearLayout) {
        this.this$0 = mainTabActivity;
        this.val$layout = linearLayout;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.val$layout.setVisibility(8);
        UserSession.getInstance().setTabGuideShown(true);
        // Returning true consumes the event, so the view's own touch or click handling does not
        // also run.
        return true;
    }
}
