/*
 * Handles a selection change in the leader chooser. With type 0, the changed entity becomes the
 * "entity" extra of a RESULT_OK result, and the chooser finishes at once. With other types, the
 * select-all button is updated, the selected strip is rebuilt from getSelectedContacts, and the
 * confirm button is refreshed. Other result objects do nothing.
 */
package com.belsatra.weixiao21325.view.activity.leave;

import android.app.Activity;
import android.content.Intent;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ContactsPersonEntity;

class LeaveLeaderSelectCallback implements ResultCallback {
    final LeaveChooseLeaderActivity activity;

    LeaveLeaderSelectCallback(LeaveChooseLeaderActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCallback(Object result) {
        if (result instanceof ContactsPersonEntity) {
            ContactsPersonEntity changed = (ContactsPersonEntity) result;
            if (activity.type == 0) {
                Intent intent = new Intent();
                intent.putExtra("entity", changed);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                activity.updateSelectAllButton();
                activity.selectedAdapter.setPersons(activity.getSelectedContacts());
                activity.updateConfirmButton();
            }
        }
    }
}
