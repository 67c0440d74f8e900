/*
 * Handles the server reply after a body-measurement record is submitted from BodyAddActivity,
 * reading that activity's left, right, height and weight values and its loading dialog. On a
 * successful ResultEntity it broadcasts those four values locally, logs an analytics event and
 * sends a second local change broadcast, then shows the server message in the loading dialog. A
 * failed entity, or any other result, dismisses the dialog and shows a toast instead.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.analytics.StatisticsManager;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

class BodyAddResultCallback implements ResultCallback {

    final BodyAddActivity activity;

    BodyAddResultCallback(BodyAddActivity bodyAddActivity) {
        activity = bodyAddActivity;
    }

    @Override
    public void onCallback(Object result) {
        // Anything other than a ResultEntity, null included, is treated as a network or server
        // error.
        if (result instanceof ResultEntity) {

            ResultEntity resultEntity = (ResultEntity) result;
            if (resultEntity.isResult()) {
                // Receivers must read the values under the short keys le, re, h and w used here.
                Intent intent_ok = new Intent("ACTION_ADD_OK");
                intent_ok.putExtra("le", activity.leftValue);
                intent_ok.putExtra("re", activity.rightValue);
                intent_ok.putExtra("h", activity.heightValue);
                intent_ok.putExtra("w", activity.weightValue);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent_ok);
                StatisticsManager.getInstance().onEvent(23019);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("ACTION_GROWTH_FRAGMENT_DATA_CHANGE"));
                DialogUtils.showLoadingResult(activity.loadingDialog, resultEntity.getMessage(), activity);
            } else {
                ToastUtils.showToast(resultEntity.getMessage());
                activity.loadingDialog.dismiss();
            }
        } else {
            activity.loadingDialog.dismiss();
            ToastUtils.showToastRes(R.string.network_or_server_error);
        }
    }
}
