/*
 * Handles the buttons of the event dialog opened by BureauMainTabActivity. Only the first button
 * acts: it opens WebViewActivity on the event URL with the app's URL parameters appended, passes
 * the event id and display flags, and then dismisses the dialog. Other buttons do nothing here, so
 * the dialog stays open.
 */
package com.belsatra.weixiao21325.view.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.view.activity.other.WebViewActivity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

class BureauEventDialogListener implements DialogInterface.OnClickListener {

    private final BureauMainTabActivity activity;
    private final String url;
    private final long eventId;

    BureauEventDialogListener(BureauMainTabActivity activity, String url, long eventId) {
        this.activity = activity;
        this.url = url;
        this.eventId = eventId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogUtils.FIRST_BUTTON_WHICH) {
            Intent intentLink = new Intent(activity, WebViewActivity.class);
            // The parameters are joined with '&', so "p?id=3" becomes "p?id=3&" followed by the
            // AppConfig.getUrlParams() text.
            intentLink.putExtra("url", url + "&" + AppConfig.getUrlParams());
            intentLink.putExtra("hideRightButton", true);
            intentLink.putExtra("eventId", eventId);
            intentLink.putExtra("type", 10);
            activity.startActivity(intentLink);
            dialog.dismiss();
        }
    }
}
