/*
 * Result callback for the main tab screen that branches on the runtime type of the returned data.
 * A ResultEntity causes a logout carrying the entity's message, and a SchoolTypeEntity has its
 * type stored in the user session. Any other data, including null, is ignored.
 */
package com.belsatra.weixiao21325.view.activity;

import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.jentity.SchoolTypeEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;

class MainTabCallback implements ResultCallback {
    final MainTabActivity this$0;

    MainTabCallback(MainTabActivity mainTabActivity) {
        this.this$0 = mainTabActivity;
    }

    @Override
    public void onCallback(Object data) {
        if (data instanceof ResultEntity) {
            SessionUtils.logoutWithReason(((ResultEntity) data).getMessage());
        } else if (data instanceof SchoolTypeEntity) {
            UserSession.getInstance().setSchoolType(((SchoolTypeEntity) data).type);
        }
    }
}
