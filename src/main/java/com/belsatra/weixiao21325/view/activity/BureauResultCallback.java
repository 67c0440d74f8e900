/*
 * Interprets one server result for BureauMainTabActivity. A ResultEntity ends the session through
 * SessionUtils.logoutWithReason, using the entity's message. A SchoolTypeEntity stores its type in
 * UserSession. Any other object, including null, is ignored.
 */
package com.belsatra.weixiao21325.view.activity;

import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ResultEntity;
import com.belsatra.weixiao21325.model.jentity.SchoolTypeEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;

class BureauResultCallback implements ResultCallback {

    private final BureauMainTabActivity activity;

    BureauResultCallback(BureauMainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(Object o) {
        if (o instanceof ResultEntity) {
            SessionUtils.logoutWithReason(((ResultEntity) o).getMessage());
        } else if (o instanceof SchoolTypeEntity) {
            SchoolTypeEntity entity = (SchoolTypeEntity) o;
            UserSession.getInstance().setSchoolType(entity.type);
        }
    }
}
