/*
 * Deletes an inserted face tag as a single unit when backspace is pressed right after it, rather
 * than one character at a time.
 */
package com.belsatra.weixiao21325.view.customview;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.belsatra.weixiao21325.controller.utils.StringUtils;

class SendMessageViewKeyListener implements View.OnKeyListener {
    final EditText editText;
    final SendMessageView sendView;
    SendMessageViewKeyListener(SendMessageView sendView, EditText editText) {
        this.sendView = sendView;
        this.editText = editText;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of the delete key is handled; every other key goes to default
        // handling.
        if (keyCode != KeyEvent.KEYCODE_DEL || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }

        int cursor = editText.getSelectionStart();
        String originText = editText.getText().toString();
        // Only the text left of the cursor is checked. For example, with "hi[smile]" and the
        // cursor at 9, the 7-character tag matches, the text becomes "hi", and the cursor moves to
        // 2.
        String textLeft = editText.getText().toString().substring(0, cursor);
        for (String text : sendView.faceTags) {
            if (StringUtils.isEmpty(text)) {
                continue;
            }
            int length = text.length();
            if (textLeft.endsWith(text)) {
                editText.setText(originText.substring(0, cursor - length)
                        + originText.substring(cursor, originText.length()));
                // The loop returns straight after removing from faceTags, so the iteration never
                // continues over the changed list.
                sendView.faceTags.remove(text);
                editText.setSelection(cursor - length);
                return true;
            }
        }

        // If no tag ends at the cursor, default delete removes one character.
        return false;
    }


}
