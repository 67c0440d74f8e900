/*
 * Handles a person being removed from the leader picker's strip of selected people. Only an entity
 * whose enable flag is set is acted on, and it is dropped from selectedAdapter. Once the contact
 * lists have loaded, it is also unchecked in the school and bureau data. Both list adapters, the
 * select-all button and the confirm button are then refreshed to show the removal.
 */
package com.belsatra.weixiao21325.view.activity.leave;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.model.jentity.ContactsPersonEntity;

class LeaveContactCallback implements ResultCallback {
    final LeaveChooseLeaderActivity activity;

    LeaveContactCallback(LeaveChooseLeaderActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCallback(Object result) {
        if (result instanceof ContactsPersonEntity) {
            ContactsPersonEntity entity = (ContactsPersonEntity) result;
            if (entity.enable) {
                activity.selectedAdapter.removePerson(entity);
                activity.selectedAdapter.notifyDataSetChanged();
                // Both loaded lists must be present; before the contacts arrive, only the selected
                // strip is updated.
                if (activity.initialSelection != null && activity.initialList != null) {
                        activity.deselectSchoolEntity(entity);
                        activity.deselectBureauEntity(entity);
                        activity.schoolAdapter.notifyDataSetChanged();
                        activity.searchAdapter.notifyDataSetChanged();
                        activity.updateSelectAllButton();
                        activity.updateConfirmButton();
                }
            }
        }
    }
}
