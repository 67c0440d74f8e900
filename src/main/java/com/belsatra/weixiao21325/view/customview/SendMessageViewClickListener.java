/*
 * Routes SendMessageView's toolbar clicks through its mode field: 2 for the mic panel, 1 for the
 * face panel, 0 for neither. The picker, camera and send buttons always reset mode to 0.
 */
package com.belsatra.weixiao21325.view.customview;

import android.view.View;

import com.belsatra.weixiao21325.R;

class SendMessageViewClickListener implements View.OnClickListener {
    final SendMessageView sendView;
    SendMessageViewClickListener(SendMessageView sendView){ this.sendView = sendView; }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_mic) {
            // The mic and face buttons toggle, so a second tap on the same button returns mode to
            // 0. Buttons, panel and input layout are then refreshed in that order.
            if (sendView.mode != 2) {
                sendView.mode = 2;
            } else {
                sendView.mode = 0;
            }
            sendView.updateModeButtons();
            sendView.showModePanel();
            sendView.updateInputLayout();
        } else if (id == R.id.btn_pic) {
            // Mode is cleared before the picker opens, so any open panel state is dropped.
            sendView.mode = 0;
            sendView.openPicker();
            sendView.updateModeButtons();
        } else if (id == R.id.btn_camera) {
            sendView.mode = 0;
            sendView.openCamera();
            sendView.updateModeButtons();
        } else if (id == R.id.btn_face) {
            if (sendView.mode != 1) {
                sendView.mode = 1;
            } else {
                sendView.mode = 0;
            }
            sendView.updateModeButtons();
            sendView.showModePanel();
            sendView.updateInputLayout();
        }
        else if (id == R.id.btn_send) {
            // Mode is cleared before sending, and the buttons are redrawn afterwards.
            sendView.mode = 0;
            sendView.sendMessage();

            sendView.updateModeButtons();
        }
    }

}
