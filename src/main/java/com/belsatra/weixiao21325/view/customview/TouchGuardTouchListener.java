/*
 * Decor-view touch listener for guarded dialogs that consumes ACTION_DOWN while
 * DialogUtils.touchAllowed is false, so the content never sees that gesture start; other actions
 * pass through.
 */
package com.belsatra.weixiao21325.view.customview;

import android.view.MotionEvent;
import android.view.View;

final class TouchGuardTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 禁止点击事件传递给下一层
        return event.getAction() == MotionEvent.ACTION_DOWN && !DialogUtils.touchAllowed;
    }
}
