/*
 * Stores the credit total from a fetched credit rules reply in the user session and refreshes the
 * Me screen's list adapter if one exists; a null reply changes nothing.
 */
package com.belsatra.weixiao21325.view.activity.me;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.CreditRulesEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;

class CreditRulesCallback implements ResultCallback {

	/* APP Activity */
	final MeActivity activity;

	CreditRulesCallback(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallback(Object data) {
		if (data != null) {
			CreditRulesEntity crs = (CreditRulesEntity) data;
			UserSession.getInstance().setCredit((long)crs.credit);
			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}
		}
	}

}
