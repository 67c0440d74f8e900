/*
 * Runs ClassListFragment setup chosen by message code: 0 calls initViews and unregisters the
 * change receiver, while any other code sets up the tips fragment, registers the receiver and
 * shows loading.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import android.os.Handler;
import android.os.Message;

class RefreshHandler3
extends Handler
{
	final ClassListFragment listFragment;

	RefreshHandler3(ClassListFragment listFragment)
	{
		this.listFragment = listFragment;
	}

	@Override
	public void dispatchMessage(Message msg)
	{
		super.dispatchMessage(msg);
		if (msg.what == 0) {
			listFragment.initViews();

			//取消注册广播
			listFragment.unregisterChangeReceiver();
		} else {
			listFragment.initTipsFragment();
			listFragment.registerChangeReceiver();
			listFragment.showLoading();
		}
	}

}
