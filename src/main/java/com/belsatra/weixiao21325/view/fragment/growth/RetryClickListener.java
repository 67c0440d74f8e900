/*
 * Click handler that always calls the fragment's onAddClassClick, whatever the session state.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import android.view.View;

class RetryClickListener
implements View.OnClickListener
{
	final ClassListFragment listFragment;

	RetryClickListener(ClassListFragment listFragment)
	{
		this.listFragment = listFragment;
	}

	@Override
	public void onClick(View v)
	{
		listFragment.onAddClassClick();
	}
}
