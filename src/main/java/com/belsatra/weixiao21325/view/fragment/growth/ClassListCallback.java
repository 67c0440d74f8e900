/*
 * Receives the result of a class list load for ClassListFragment. A ResultEntity shows its
 * message. A MyClassListEntity is stored on the fragment, and tab refresh is requested. Any other
 * result shows a network error toast only when showError is true.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.MyClassListEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;

class ClassListCallback
implements ResultCallback
{
	final ClassListFragment listFragment;

	final boolean showError;

	ClassListCallback(ClassListFragment listFragment, boolean showError)
	{
		this.listFragment = listFragment;
		this.showError = showError;
	}

	@Override
	public void onCallback(Object obj)
	{
		if (obj instanceof ResultEntity) {
			ToastUtils.showToast(((ResultEntity) obj).getMessage());
		} else if (obj instanceof MyClassListEntity) {
			listFragment.classListEntity = ((MyClassListEntity) obj);
			// A null list keeps the fragment's new entity but leaves the session's class count
			// unchanged.
			if (listFragment.classListEntity.list != null) {
				UserSession.getInstance().setClassCount(listFragment.classListEntity.list.size());
			}
			listFragment.notifyTabRefresh();
		} else if (showError) {
			ToastUtils.showToast(R.string.network_or_server_error);
		}
		// Runs for every result type, so the content view reflects whatever entity the fragment
		// now holds.
		listFragment.updateContent();
	}
}
