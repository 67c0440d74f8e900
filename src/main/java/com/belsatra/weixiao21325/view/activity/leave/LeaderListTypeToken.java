package com.belsatra.weixiao21325.view.activity.leave;

import com.belsatra.weixiao21325.model.jentity.ContactsPersonEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Type token for reading the saved list of people to inform.
 */
class LeaderListTypeToken extends TypeToken<ArrayList<ContactsPersonEntity>> {
    /**
     * The generic list type survives erasure only through this subclass's declared supertype,
     * which Gson reads.
     */
    final LeaveApplyActivity activity;

    LeaderListTypeToken(LeaveApplyActivity activity) {
        this.activity = activity;
    }
}
