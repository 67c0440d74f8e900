/*
 * Dialog button handler whose action depends on the request code fixed at construction. On the
 * first button, code 0 reloads the class member data and any other code opens the join-class list
 * for this class.
 */
package com.belsatra.weixiao21325.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.belsatra.weixiao21325.view.activity.classes.JoinClassListActivity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;

// Referenced classes of package com.belsatra.weixiao21325.view.fragment:
//            ClassDetailFragment

class JoinDialogListener implements DialogInterface.OnClickListener {
    final ClassDetailFragment owner;
    final int requestCode;

    JoinDialogListener(ClassDetailFragment owner, int requestCode) {
        this.owner = owner;
        this.requestCode = requestCode;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // The outer if has no braces, so only this branch depends on the button; the dismissal
        // below runs for every button.
        if (paramInt == DialogUtils.FIRST_BUTTON_WHICH)
            if (requestCode == 0) {
                owner.loadMemberData();
            } else {
                Intent localIntent = new Intent(owner.activity, JoinClassListActivity.class);
                localIntent.putExtra("cid", owner.classId);
                localIntent.putExtra("type", 1002);
                owner.activity.startActivity(localIntent);
            }
        paramDialogInterface.dismiss();
    }
}
