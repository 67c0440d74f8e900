/*
 * Click handler for a ConfirmDialog: only btn_confirm calls confirmSelection, and every click
 * dismisses the dialog's popup window.
 */
package com.belsatra.weixiao21325.view.customview;

import android.view.View;

import com.belsatra.weixiao21325.R;

class DialogConfirmClickListener implements View.OnClickListener {
	final ConfirmDialog owner;
	
	DialogConfirmClickListener(ConfirmDialog confirmDialog) {
		owner = confirmDialog;
	}

	@Override
	public void onClick(View paramView) {
		if(paramView.getId() == R.id.btn_confirm) owner.confirmSelection();
		owner.popupWindow.dismiss();
	}

}
