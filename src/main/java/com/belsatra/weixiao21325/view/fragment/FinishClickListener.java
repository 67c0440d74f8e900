/*
 * Click listener that finishes the hosting activity only when the ClassDetailFragment is not
 * embedded in a tab; inside a tab the click does nothing.
 */
package com.belsatra.weixiao21325.view.fragment;

import android.view.View;

// Referenced classes of package com.belsatra.weixiao21325.view.fragment:
//            ClassDetailFragment

class FinishClickListener implements View.OnClickListener {
    final ClassDetailFragment owner;

    FinishClickListener(ClassDetailFragment owner) {
        this.owner = owner;
    }

    public void onClick(View paramView) {
        if (!owner.inTab)
            owner.activity.finish();
    }
}
