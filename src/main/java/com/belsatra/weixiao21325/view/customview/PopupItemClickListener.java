/*
 * Turns a row click into an AdapterView item click for a fixed position, passing null parent and
 * view and the position again as the id.
 */
package com.belsatra.weixiao21325.view.customview;

import android.view.View;
import android.widget.AdapterView;

final class PopupItemClickListener implements View.OnClickListener {
	final AdapterView.OnItemClickListener listener;
	final int position;
	
	PopupItemClickListener(AdapterView.OnItemClickListener listener, int position) {
		this.listener = listener;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		listener.onItemClick(null, null, position, position);
	}

}
