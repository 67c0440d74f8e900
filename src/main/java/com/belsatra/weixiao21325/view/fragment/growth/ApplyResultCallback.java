/*
 * Handles the result of an apply request made from ClassListFragment. A ResultEntity shows its
 * message, reloads the class list with loadClassList(true) and reapplies the theme. Any other
 * result, including null, hides the loading layout and shows a network or server error toast.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.ThemeManager;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

class ApplyResultCallback
implements ResultCallback
{
	final ClassListFragment listFragment;

	ApplyResultCallback(ClassListFragment listFragment)
	{
		this.listFragment = listFragment;
	}

	@Override
	public void onCallback(Object obj)
	{
		if (obj instanceof ResultEntity) {
			ToastUtils.showToast(((ResultEntity) obj).getMessage());
			listFragment.loadClassList(true);
			ThemeManager.getInstance().applyTheme(null);
		} else {
			listFragment.loadingLayout.setVisibility(View.GONE);
			ToastUtils.showErrorToast(R.string.network_or_server_error);
		}
	}

}
