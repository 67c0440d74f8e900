/*
 * Routes the growth main page reply. A ResultEntity is shown as a tips message, and a
 * GrowthMainEntity is stored on the activity and displayed. Anything else, including null, shows
 * the network or server error.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.GrowthMainEntity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

class GrowthMainCallback implements ResultCallback {
    final GrowthMainActivity activity;

    GrowthMainCallback(GrowthMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(Object result) {
        // ResultEntity is tested first, so a reply of that type always ends in the tips view here,
        // whatever its result flag. The loading overlay is hidden after every branch.
        if (result instanceof ResultEntity) {
            ResultEntity entity = (ResultEntity) result;
            activity.showTipsView(entity.getMessage());
        } else if (result instanceof GrowthMainEntity) {
            activity.growthEntity = (GrowthMainEntity) result;
            activity.showData();
        } else {
            activity.showTipsView(activity.getString(R.string.network_or_server_error));
        }

        activity.loadingLayout.setVisibility(View.GONE);
    }
}
