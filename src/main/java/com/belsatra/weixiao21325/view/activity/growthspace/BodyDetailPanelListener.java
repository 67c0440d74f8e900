/*
 * Keeps the reply panel informed of whether the soft keyboard is visible, passing each keyboard
 * layout event on as setKeyboardShown true or false.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import com.belsatra.weixiao21325.controller.utils.AppUtils;

class BodyDetailPanelListener implements AppUtils.KeyboardLayoutListener {

	final BodyDetailActivity activity;

	BodyDetailPanelListener(BodyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onKeyboardShown() {
		activity.replyPanel.setKeyboardShown(true);
	}

	@Override
	public void onKeyboardHidden() {
		activity.replyPanel.setKeyboardShown(false);
	}

}
