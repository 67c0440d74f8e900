package com.belsatra.weixiao21325.view.customview;

import android.content.DialogInterface;

/**
 * Button listener for the two-button dialogs of DialogUtils: closes the dialog, then runs
 * doLeftBtn for the first button and doRightBtn for the second.
 */
public abstract class DialogDoubleBtnListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog closes before either action runs; a which that matches neither button only
		// closes it.
		dialog.dismiss();
		if (which == DialogUtils.FIRST_BUTTON_WHICH) {
			doLeftBtn();
		} else if (which == DialogUtils.SECOND_BUTTON_WHICH) {
			doRightBtn();
		}
	}

	public abstract void doLeftBtn();

	public abstract void doRightBtn();
}
