/*
 * Click handler that calls the fragment's onAddClassClick for school staff, and for anyone else
 * starts login through ThemeManager with an empty Intent and request code 0.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import android.content.Intent;
import android.view.View;

import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.feature.ThemeManager;

class LoginOrRefreshClickListener
implements View.OnClickListener
{
	final ClassListFragment listFragment;

	LoginOrRefreshClickListener(ClassListFragment listFragment)
	{
		this.listFragment = listFragment;
	}

	@Override
	public void onClick(View v)
	{
		if (SessionUtils.isSchoolStaff()) {
			listFragment.onAddClassClick();
		} else {
			Intent intent = new Intent();
			ThemeManager.getInstance().startLogin(listFragment.getActivity(), intent, 0);
		}
	}
}
