/*
 * Dialog button handler that closes the detail screen whichever button is pressed, because the
 * button index is ignored.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.content.DialogInterface;

class BodyDetailExitListener implements DialogInterface.OnClickListener {

	final BodyDetailActivity activity;

	BodyDetailExitListener(BodyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		activity.finish();
	}

}
