/*
 * Handles taps on rows of the class-detail more popup, choosing an action by row position and
 * always closing the popup afterwards. Row 0 opens member management, row 1 depends on the user's
 * role, row 2 asks to quit, and any other row only closes the popup.
 */
package com.belsatra.weixiao21325.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.view.activity.classes.EditClassDetailActivity;
import com.belsatra.weixiao21325.view.activity.classes.ManageClassMembersActivity;

// Referenced classes of package com.belsatra.weixiao21325.view.fragment:
//            ClassDetailFragment

class ClassMenuItemListener implements AdapterView.OnItemClickListener {
    final ClassDetailFragment owner;

    ClassMenuItemListener(ClassDetailFragment owner) {
        this.owner = owner;
    }

    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        Intent localIntent = null;
        switch (paramInt)
        {
            // The isMaster extra is added only when the profile has loaded; otherwise the members
            // screen gets no such extra.
            case 0:
                localIntent = new Intent(owner.activity, ManageClassMembersActivity.class);
                localIntent.putExtra("cid", owner.classId);
                localIntent.putExtra("title", "成员");
                if (owner.profile != null) {
                    localIntent.putExtra("isMaster", owner.profile.isMaster());
                }
                owner.activity.startActivity(localIntent);
                break;

            case 1:
                // Parents get the quit dialog with argument 1. Otherwise a master opens the edit
                // screen for a result with request code 1000, and a non-master gets the quit
                // dialog with argument 0.
                if (SessionUtils.isParent()) {
                    owner.showQuitDialog(1);
                    break;
                }
                // Unlike row 0, this needs the profile loaded and does nothing while it is null.
                if (owner.profile == null) {
                    break;
                }
                if (owner.profile.isMaster()) {
                    localIntent = new Intent(owner.activity, EditClassDetailActivity.class);
                    localIntent.putExtra("cid", owner.classId);
                    localIntent.putExtra("className", owner.className);
                    owner.activity.startActivityForResult(localIntent, 1000);
                } else {
                    owner.showQuitDialog(0);
                }
                break;
            case 2:
                owner.showQuitDialog(0);
                break;
            default:
                break;
        }
        // Every case only breaks out of the switch, so this runs after all branches, including the
        // early ones.
        owner.morePopup.dismiss();
    }
}
