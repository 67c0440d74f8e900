/*
 * Starts a search in SchoolContactSearchActivity when the keyboard's search action is pressed in
 * its input field.
 */
package com.belsatra.weixiao21325.view.activity.school2school;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final SchoolContactSearchActivity activity;

	SearchEditorActionListener(SchoolContactSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			InputMethodManager intm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The search runs only while the input method is active.
			if (intm.isActive()) {
				activity.search();
			}
			// The search action is consumed even when no search ran. Other actions return false,
			// so their default handling still applies.
			return true;
		}
		return false;
	}

}
