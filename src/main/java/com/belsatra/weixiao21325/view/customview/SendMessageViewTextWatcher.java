/*
 * Watches SendMessageView's input. In a group (groupId above 0), when shouldShowAtPicker accepts
 * the change, it hides the keyboard and opens the mention picker for a result. Every change is
 * then passed to onInputChanged and the send button is updated.
 */
package com.belsatra.weixiao21325.view.customview;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

import com.belsatra.weixiao21325.view.activity.contacts.AtSomebodyActivity;

class SendMessageViewTextWatcher implements TextWatcher {
    final SendMessageView sendView;
    SendMessageViewTextWatcher(SendMessageView sendView){ this.sendView = sendView; }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (sendView.groupId > 0 && sendView.shouldShowAtPicker(s, start, before, count)) {
            sendView.hideKeyboard(sendView.activity);
            // The group id travels in the "gid" extra, and the pick returns to the activity under
            // request code 1293.
            Intent intent = new Intent(sendView.context, AtSomebodyActivity.class);
            intent.putExtra("gid", sendView.groupId);
            sendView.activity.startActivityForResult(intent, 1293);
        }
        sendView.onInputChanged(s, start, before, count);
        sendView.updateSendButton();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
