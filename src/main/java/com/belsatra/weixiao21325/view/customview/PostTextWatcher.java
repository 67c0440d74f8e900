/*
 * Passes each onTextChanged from an edit field to PostView.onTextChanged with the same arguments;
 * the before and after hooks do nothing.
 */
package com.belsatra.weixiao21325.view.customview;

import android.text.Editable;
import android.text.TextWatcher;

class PostTextWatcher implements TextWatcher {

	final PostView postView;

	PostTextWatcher(PostView postView) {
		this.postView = postView;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		this.postView.onTextChanged(s, start, before, count);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
