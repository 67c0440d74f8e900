/*
 * After normal dispatch, forces the soft keyboard up for the view carried in msg.obj and then
 * refreshes SendMessageView's input layout.
 */
package com.belsatra.weixiao21325.view.customview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SendMessageViewInputHandler extends Handler {
    final SendMessageView sendView;
    SendMessageViewInputHandler(SendMessageView sendView){ this.sendView = sendView; }

    @Override

    public void dispatchMessage(Message msg)  {
        super.dispatchMessage(msg);
        // msg.obj must be a View, or this cast fails.
        View v = (View) msg.obj;
        InputMethodManager imm = (InputMethodManager) sendView.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no input method service the keyboard step is skipped, but the layout is still
        // refreshed.
        if(imm!=null){
            imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        }
        sendView.updateInputLayout();
    }


}
