/*
 * Reacts when a contact is picked in the leader chooser. In type 0, the picked entity is returned
 * as RESULT_OK data under "entity", and the chooser closes. In any other type, the selected strip
 * is rebuilt from getSelectedContacts and the confirm button is refreshed. Results that are not a
 * ContactsPersonEntity are ignored.
 */
package com.belsatra.weixiao21325.view.activity.leave;

import android.app.Activity;
import android.content.Intent;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ContactsPersonEntity;

class LeaveLeaderPickCallback implements ResultCallback {
    final LeaveChooseLeaderActivity activity;

    LeaveLeaderPickCallback(LeaveChooseLeaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(Object result) {
        if (result instanceof ContactsPersonEntity) {
            ContactsPersonEntity entity = (ContactsPersonEntity) result;
            if (activity.type == 0) {
                Intent intent = new Intent();
                intent.putExtra("entity", entity);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                activity.selectedAdapter.setPersons(activity.getSelectedContacts());
                activity.updateConfirmButton();
            }
        }
    }
}
