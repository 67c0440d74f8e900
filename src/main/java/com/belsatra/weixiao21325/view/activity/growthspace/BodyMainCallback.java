/*
 * Handles the body summary request result. The loading layout is hidden in every case. A
 * BodyMainEntity is stored on the activity, rendered, and the tips view is hidden. Any other
 * object, including null, shows the network or server error tip.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.BodyMainEntity;

class BodyMainCallback implements ResultCallback {

    final BodyMainActivity activity;

    BodyMainCallback(final BodyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(Object obj) {
        activity.loadingLayout.setVisibility(View.GONE);
        if (obj instanceof BodyMainEntity) {
            activity.bodyMain = (BodyMainEntity) obj;
            activity.showBodyMain();
            activity.hideTipsView();
        } else {
            activity.showTipsView(activity.getString(R.string.network_or_server_error));
        }
    }

}
