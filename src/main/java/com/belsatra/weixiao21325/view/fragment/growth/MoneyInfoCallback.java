/*
 * Stores a WeiKeMoneyEntity result on KnowledgeLibraryFragment and refreshes its money text; any
 * other result, including null, is ignored and the old value stays.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.WeiKeMoneyEntity;

class MoneyInfoCallback
implements ResultCallback
{
	final KnowledgeLibraryFragment fragment;

	MoneyInfoCallback(KnowledgeLibraryFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onCallback(Object obj)
	{
		if (obj != null && obj instanceof WeiKeMoneyEntity) {
			fragment.money = (WeiKeMoneyEntity) obj;
			fragment.updateMoneyText();
		}
	}
}
