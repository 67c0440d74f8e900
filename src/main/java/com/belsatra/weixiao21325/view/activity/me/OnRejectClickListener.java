/*
 * Handles the reject dialog's buttons. Only the second button sends action number index through
 * sendAction, with that action's params copied and the typed reason added. Every button then
 * dismisses the dialog.
 */
package com.belsatra.weixiao21325.view.activity.me;

import android.app.Dialog;
import android.content.DialogInterface;

import com.belsatra.weixiao21325.view.customview.DialogUtils;

import java.util.HashMap;

/**
 * The reject dialog's button sends the action with the typed reason added as "reason".
 */
class OnRejectClickListener implements DialogInterface.OnClickListener {

	final SystemMessageDetailActivity activity;

	final int index;

	OnRejectClickListener(SystemMessageDetailActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogUtils.SECOND_BUTTON_WHICH) {
			HashMap<String, String> params = new HashMap<String, String>();
			HashMap<String, String> actionParams = activity.message.action_message.actions.get(index).params;
			if (actionParams != null) {
				// The entries go into a new map, so adding "reason" leaves the message's own
				// action params as they were; a "reason" key among them is replaced by the typed
				// text.
				params.putAll(actionParams);
			}
			params.put("reason", DialogUtils.getInputText((Dialog) dialog));
			activity.sendAction(index, params);
		}
		dialog.dismiss();
	}
}
