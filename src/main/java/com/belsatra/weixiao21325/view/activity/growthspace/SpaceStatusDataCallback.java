/*
 * Receives the space status load result for SpaceStatusActivity. A SpaceStatusNewEntity is stored
 * on the activity, the tips view is hidden and handleStatus renders it. A ResultEntity shows its
 * message, and anything else shows the network error text.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.jentity.SpaceStatusNewEntity;

class SpaceStatusDataCallback implements ResultCallback {

    final SpaceStatusActivity activity;

    SpaceStatusDataCallback(SpaceStatusActivity spaceStatusActivity) {
        activity = spaceStatusActivity;
    }

    @Override
    public void onCallback(Object result) {
        if (result instanceof SpaceStatusNewEntity) {
            activity.statusEntity = (SpaceStatusNewEntity) result;
            activity.hideTipsView();
            activity.handleStatus();
        } else if (result instanceof ResultEntity) {
            ResultEntity resultEntity = (ResultEntity) result;
            activity.showTipsView(resultEntity.getMessage());
        } else {
            activity.showTipsView(activity.getString(R.string.network_or_server_error));
        }

        // Runs after every branch, so the loading layout is always hidden once a result arrives.
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
