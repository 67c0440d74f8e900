/*
 * Dialog button handler for ClassDetailFragment. On any button it broadcasts that the class
 * changed and dismisses the dialog. When the fragment is not inside a tab, it also ends the
 * hosting activity with RESULT_OK.
 */
package com.belsatra.weixiao21325.view.fragment;

import android.app.Activity;
import android.content.DialogInterface;

// Referenced classes of package com.belsatra.weixiao21325.view.fragment:
//            ClassDetailFragment

class ConfirmCloseListener implements DialogInterface.OnClickListener {
    final ClassDetailFragment owner;

    ConfirmCloseListener(ClassDetailFragment owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        owner.sendClassChangedBroadcast();
        paramDialogInterface.dismiss();
        if (!owner.inTab) {
            owner.activity.setResult(Activity.RESULT_OK);
            owner.activity.finish();
        }
    }
}
