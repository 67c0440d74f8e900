/*
 * Closes NoticeDetailsActivity when any button of its dialog is pressed; the button index is not
 * checked.
 */
package com.belsatra.weixiao21325.view.activity.news;

import android.content.DialogInterface;

class NoticeFinishClickListener implements DialogInterface.OnClickListener {
    final NoticeDetailsActivity activity;

    NoticeFinishClickListener(NoticeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        this.activity.finish();
    }
}
