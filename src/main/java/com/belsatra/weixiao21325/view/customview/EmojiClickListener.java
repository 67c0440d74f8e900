/*
 * Inserts the emoji text mapped to the clicked view's id into the post editor at the cursor. The
 * delete entry removes the last character instead, and ids with no mapping do nothing.
 */
package com.belsatra.weixiao21325.view.customview;

import android.view.View;

class EmojiClickListener implements View.OnClickListener {
	final PostView postView;

	EmojiClickListener(PostView postView) {
		this.postView = postView;
	}

	@Override
	public void onClick(View v) {

		String emojiStr = EmojiHelper.getInstance().getEmojiText(v.getId());
		if ("[删除]".equals(emojiStr)) {
			postView.deleteLastChar();
		} else if (emojiStr != null) {
			// 拿到光标开始位置
			int start = postView.threadEdit.getSelectionStart();
			postView.threadEdit.getText().insert(start, emojiStr);
			// If the text after insertion is shorter than start plus the emoji length, as when an
			// input filter cut it, everything from the cursor to the end is deleted.
			if (start + emojiStr.length() > postView.threadEdit.getText().length()) {
				// 如果超出EditText长度，则重新设置长度
				postView.threadEdit.getText().delete(start,
						postView.threadEdit.getText().length());
			} else {
				postView.threadEdit.setSelection(start + emojiStr.length());
			}
		}
	}
}
