/*
 * Inserts the emoji text for the tapped face icon at the cursor. The special delete entry calls
 * deleteEmoji instead of inserting anything.
 */
package com.belsatra.weixiao21325.view.customview;

import android.view.View;

class SendMessageViewEmojiClickListener implements View.OnClickListener {
    final SendMessageView sendView;
    SendMessageViewEmojiClickListener(SendMessageView sendView){ this.sendView = sendView; }

    @Override
    public void onClick(View v) {
        String emoji = EmojiHelper.getInstance().getEmojiText(v.getId());
        if ("[删除]".equals(emoji)) {
            sendView.deleteEmoji();
        } else if (emoji != null) {
            int selection = sendView.inputEdit.getSelectionStart();
            sendView.inputEdit.getText().insert(selection, emoji);
        }
    }


}
