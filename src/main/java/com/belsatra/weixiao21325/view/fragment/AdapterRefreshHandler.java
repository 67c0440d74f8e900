/*
 * Handler bound to a ClassDetailFragment. After the normal message dispatch, it refreshes the
 * fragment's module adapter if there is one and then tells the fragment its tab changed.
 */
package com.belsatra.weixiao21325.view.fragment;

import android.os.Handler;
import android.os.Message;

// Referenced classes of package com.belsatra.weixiao21325.view.fragment:
//            ClassDetailFragment

class AdapterRefreshHandler extends Handler {
    final ClassDetailFragment owner;

    AdapterRefreshHandler(ClassDetailFragment owner) {
        this.owner = owner;
    }

    public void dispatchMessage(Message paramMessage) {
        super.dispatchMessage(paramMessage);
        if (owner.moduleAdapter != null) {
            owner.moduleAdapter.notifyDataSetChanged();
        }
        owner.notifyTabChanged();
    }
}
