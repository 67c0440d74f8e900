/*
 * Receives the class space list for SpaceListActivity, hiding the loading layout first and then
 * showing either the spaces or a tips view.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.view.View;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;

import java.util.ArrayList;
import java.util.List;

class SpaceListDataCallback implements ResultCallback {

    final SpaceListActivity activity;

    SpaceListDataCallback(SpaceListActivity spaceListActivity) {
        activity = spaceListActivity;
    }

    @Override
    public void onCallback(Object result) {
        activity.loadingLayout.setVisibility(View.GONE);

        // Any List is stored through an unchecked cast to ArrayList, and an empty list shows a
        // fixed prompt to add student information. A null or unrecognised result gets the generic
        // network error text.
        if (result instanceof List) {
            activity.spaceList = (ArrayList) result;
            if (activity.spaceList.isEmpty()) {
                activity.showTipsView("您的班级还没有学生认证信息，\n赶快去添加吧");
            } else {
                activity.showSpaces();
            }

        } else if (result instanceof ResultEntity) {
            ResultEntity resultEntity = (ResultEntity) result;
            activity.showTipsView(resultEntity.getMessage());
        } else {
            activity.showTipsView(activity.getString(R.string.network_or_server_error));
        }
    }
}
