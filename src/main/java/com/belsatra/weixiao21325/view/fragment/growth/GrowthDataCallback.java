/*
 * Receives the result of GrowthController.requestGrowthData. A GrowthMainV2Entity is stored on the
 * fragment and drawn, and its vip value is broadcast locally. A ResultEntity shows its message.
 * Anything else shows the title bar and the network-error block. Every branch then closes the
 * loading dialog and hides the loading layout.
 */
package com.belsatra.weixiao21325.view.fragment.growth;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.GrowthMainV2Entity;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

class GrowthDataCallback implements ResultCallback {
    final GrowthMainFragment fragment;

    GrowthDataCallback(GrowthMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCallback(Object obj) {
        if (obj instanceof GrowthMainV2Entity) {
            // The entity must be stored before setupDataEntity, which splits growthData into the
            // fields that setupData reads.
            fragment.growthData = (GrowthMainV2Entity) obj;
            fragment.setupDataEntity();
            fragment.setupData();
            // Listeners on ACTION_VIP_DATA_CHANGE receive the vip status of the data just loaded.
            Intent intent = new Intent("ACTION_VIP_DATA_CHANGE");
            intent.putExtra("vip", fragment.growthData.vip);
            LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(intent);
        } else if (obj instanceof ResultEntity) {
            fragment.showTips(fragment.rootView, ((ResultEntity) obj).getMessage());
        } else {
            // 0 is View.VISIBLE, so both the title bar and the error tips become visible.
            fragment.llTopTitle.setVisibility(0);
            fragment.llNetErrorTips.setVisibility(0);
            fragment.showTips(fragment.rootView, "网络异常或服务器异常");
        }
        // Runs on every outcome, so the loading state never outlives a response.
        fragment.mDialog.dismiss();
        fragment.rlLoading.setVisibility(View.GONE);
    }
}
