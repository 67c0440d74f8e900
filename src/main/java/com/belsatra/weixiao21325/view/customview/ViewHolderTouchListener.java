/*
 * Touch listener for adapter rows that consumes a press while DialogUtils.touchAllowed is false;
 * otherwise, and for all other actions, the event passes on.
 */
package com.belsatra.weixiao21325.view.customview;

import android.view.MotionEvent;
import android.view.View;

class ViewHolderTouchListener implements View.OnTouchListener {

	final StringArrayAdapter.ViewHolder holder;
	
	ViewHolderTouchListener(StringArrayAdapter.ViewHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (!DialogUtils.touchAllowed) {
				return true;
			}
		}
		return false;
	}

}
