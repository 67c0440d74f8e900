/*
 * Click listener that makes the ClassDetailFragment open the join-class list; the clicked view is
 * not used.
 */
package com.belsatra.weixiao21325.view.fragment;

import android.view.View;

// Referenced classes of package com.belsatra.weixiao21325.view.fragment:
//            ClassDetailFragment

class ReloadClickListener implements View.OnClickListener {
    final ClassDetailFragment owner;

    ReloadClickListener(ClassDetailFragment owner) {
        this.owner = owner;
    }

    public void onClick(View paramView) {
        owner.openJoinClassList();
    }
}
