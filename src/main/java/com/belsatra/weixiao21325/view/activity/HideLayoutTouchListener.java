/*
 * Touch listener that hides the given tip layout on the first touch and records in UserSession
 * that the tip was dismissed. It returns true to consume the event, so the touch is not passed on.
 */
package com.belsatra.weixiao21325.view.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.belsatra.weixiao21325.model.settings.UserSession;

class HideLayoutTouchListener implements View.OnTouchListener {

    private final BureauMainTabActivity activity;
    private final LinearLayout layout;

    HideLayoutTouchListener(BureauMainTabActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        layout.setVisibility(View.GONE);
        UserSession.getInstance().setTipDismissed(true);
        return true;
    }
}
