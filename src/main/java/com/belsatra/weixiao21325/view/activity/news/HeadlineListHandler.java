/*
 * Moves the headline list's footer and loading view through the activity's shared state field. The
 * message codes it reacts to come from the list callback and the animation listeners.
 */
package com.belsatra.weixiao21325.view.activity.news;

import android.os.Handler;
import android.os.Message;

class HeadlineListHandler extends Handler {
    final HeadlineListActivity activity;

    HeadlineListHandler(HeadlineListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message paramMessage) {
        // Code 6 makes the loading view VISIBLE; codes other than 3, 4, 5 and 6 do nothing.
        if (paramMessage.what == 6) {
            this.activity.loadingView.setVisibility(0);
        } else if (paramMessage.what == 3) {
            // state 2 means loading finished before the animation ended
            if (this.activity.state == 0) {
                this.activity.state = 1;
            } else if (this.activity.state == 2) {
                this.activity.state = 1;
                this.activity.handler.sendEmptyMessage(4);
            }
        } else if (paramMessage.what == 4) {
            this.activity.startHideAnimation();
        } else if (paramMessage.what == 5) {
            // The same result HeadlineListHideListener gives at the end of its animation: state 3
            // and the footer GONE.
            this.activity.state = 3;
            this.activity.footerView.setVisibility(8);
        }
    }
}
