/*
 * Handler whose messages carry a style index in what. Each dispatch smoothly scrolls the
 * activity's style strip so that the chosen view sits centred on the screen.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ChooseChildrenStyleScrollHandler extends Handler {
    final ChooseChildrenStyleActivity activity;

    ChooseChildrenStyleScrollHandler(ChooseChildrenStyleActivity activity) {
        this.activity = activity;
    }

    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);

        int currentId = msg.what;
        // The scroll x is the view's left edge minus half the spare screen width. For example, a
        // 1080 px screen and a view at left 900 with width 200 give 900 - 440 = 460.
        int scw = activity.getResources().getDisplayMetrics().widthPixels;
        // 将选中的样式滚动到屏幕中间
        int nScrollPos =
                ((View) activity.styleViews.get(currentId)).getLeft()
                        - (scw - ((View) activity.styleViews.get(currentId)).getWidth()) / 2;
        activity.styleScroll.smoothScrollTo(nScrollPos, 0);
    }
}
