/*
 * Dialog button handler that, on the first button, opens a payment web page for the current
 * session's class and student. Every button then dismisses the dialog.
 */
package com.belsatra.weixiao21325.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.activity.other.VIPWebViewActivity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

// Referenced classes of package com.belsatra.weixiao21325.view.fragment:
//            ClassDetailFragment

class PayDialogListener implements DialogInterface.OnClickListener {
    final ClassDetailFragment owner;

    PayDialogListener(ClassDetailFragment owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        if (paramInt == DialogUtils.FIRST_BUTTON_WHICH) {
            Intent localIntent = new Intent(owner.activity, VIPWebViewActivity.class);
            String str;
            // The test-server flag chooses which of the two base addresses serves the payment
            // page.
            if (AppConfig.isTestServer) {
                str = "https://test.campus-portal.example/open/index.php/WebView/Pay/k12Pay?";
            } else {
                str = "https://www.campus-portal.example/open/index.php/WebView/Pay/k12Pay?";
            }
            // The query string is the auth parameters, then cid and student_number_id taken from
            // the user session, appended after the question mark that ends the base address.
            localIntent.putExtra("url", str + AppConfig.getAuthParams() + "&cid=" + UserSession.getInstance().getCid()
                    + "&student_number_id=" + UserSession.getInstance().getStudentNumberId());
            localIntent.putExtra("hideRightButton", true);
            owner.activity.startActivity(localIntent);
        }
        paramDialogInterface.dismiss();
    }
}
