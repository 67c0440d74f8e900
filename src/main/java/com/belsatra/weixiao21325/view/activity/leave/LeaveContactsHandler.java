/*
 * Applies the contacts loaded by LeaveContactsLoadCallback on the handler's thread. The message
 * object is read as a list whose index 1 is the bureau data and index 2 the school data. Unless
 * hideSelf is set, the signed-in user is prepended to a non-empty school list as a contact. The
 * earlier selection is then restored, and the school adapter, select-all state, tips view and
 * confirm button are refreshed.
 */
package com.belsatra.weixiao21325.view.activity.leave;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.model.jentity.ContactsPersonEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;

import java.util.ArrayList;

class LeaveContactsHandler extends Handler {
    final LeaveChooseLeaderActivity activity;

    LeaveContactsHandler(LeaveChooseLeaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // super.dispatchMessage runs any posted callback or handleMessage before the contact data
        // is applied below.
        super.dispatchMessage(msg);
        activity.loadingLayout.setVisibility(View.GONE);
        // This is an unchecked cast; the list needs at least three entries, because indexes 1 and
        // 2 are read.
        activity.initialSelection = (ArrayList<ContactsPersonEntity>) msg.obj;
        activity.schoolData = activity.initialSelection.get(2);
        activity.bureauData = activity.initialSelection.get(1);
        if (!activity.hideSelf && activity.initialSelection != null && activity.schoolData != null && !activity.schoolData.data.isEmpty() && activity.schoolData != null) {
            ContactsPersonEntity teacher = new ContactsPersonEntity();
            teacher.id = UserSession.getInstance().getUserId();
            teacher.avatar = UserSession.getInstance().getAvatar();
            teacher.name = UserSession.getInstance().getName();
            teacher.sid = AppConfig.schoolId;
            // Index 0 puts the current user first in the school list, filled from the session and
            // tagged with the configured school id.
            activity.schoolData.data.add(0, teacher);
        }
        activity.restoreSelection();
        activity.schoolAdapter.setData(activity.schoolData);
        activity.updateSelectAllButton();
        activity.hideTipsView();
        activity.updateConfirmButton();
    }
}
