/*
 * Decides whether MainTabActivity shows its special-event dialog. It stores the received
 * SpecialActivityEntity on the activity and checks only the last entry of its message list. The
 * entry must be newer than the stored last event id, dated within its own interval, and carry a
 * URL. An entry that is not newer closes any open dialog instead.
 */
package com.belsatra.weixiao21325.view.activity;

import com.belsatra.weixiao21325.controller.utils.ResultCallback;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.SpecialActivityDetailEntity;
import com.belsatra.weixiao21325.model.jentity.SpecialActivityEntity;
import com.belsatra.weixiao21325.model.settings.SessionStore;

class MainSpecialActivityCallback implements ResultCallback {


    private final MainTabActivity activity;

    MainSpecialActivityCallback(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(Object o) {


        if (o != null && o instanceof SpecialActivityEntity) {
            activity.specialActivity = (SpecialActivityEntity) o;
            if (!activity.specialActivity.message.isEmpty()) {
                // Only the final list element is examined; an empty list leaves the dialog state
                // untouched.
                SpecialActivityDetailEntity specialActivityDetail1 = activity.specialActivity.message.get(activity.specialActivity.message.size() - 1);
                // Example: with a stored last event id of 5, id 5 dismisses the open dialog and id
                // 7 proceeds.
                if (specialActivityDetail1.id > SessionStore.getInstance().getLastEventId()) {
                    // Inclusive bounds: with an interval of 50..150, a dateline of 50 or 150 shows
                    // the dialog, while 49 shows nothing and dismisses nothing.
                    if (specialActivityDetail1.dateline >= specialActivityDetail1.interval.start && specialActivityDetail1.dateline <= specialActivityDetail1.interval.end) {
                        if (!StringUtils.isEmpty(specialActivityDetail1.url)) {
                            activity.showSpecialDialog(specialActivityDetail1.note, "立即查看", specialActivityDetail1.url, specialActivityDetail1.id);
                        }
                    }
                } else {
                    if (activity.dialog != null) {
                        activity.dialog.dismiss();
                    }
                }


            }

        }
    }
}
