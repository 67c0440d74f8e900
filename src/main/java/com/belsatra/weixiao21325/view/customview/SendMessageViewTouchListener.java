/*
 * Any touch on the attached view hides the face and mic panels. Returning false leaves the touch
 * to the view itself.
 */
package com.belsatra.weixiao21325.view.customview;

import android.view.MotionEvent;
import android.view.View;

class SendMessageViewTouchListener implements View.OnTouchListener {
    final SendMessageView sendView;
    SendMessageViewTouchListener(SendMessageView sendView){ this.sendView = sendView; }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.sendView.hideFacePanel();
        this.sendView.hideMicPanel();
        return false;
    }
}
