/*
 * A touch on the attached view closes SendView's face, media and mic panels and resets the voice
 * button. Returning false still lets the view handle the touch.
 */
package com.belsatra.weixiao21325.view.customview;

import android.view.MotionEvent;
import android.view.View;

class SendViewTouchListener implements View.OnTouchListener {
    final SendView sendView;
    SendViewTouchListener(SendView sendView){ this.sendView = sendView; }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        sendView.hideFacePanel();
        sendView.hideMediaPanel();
        sendView.resetVoiceButton();
        sendView.hideMicPanel();
        return false;
    }
}
