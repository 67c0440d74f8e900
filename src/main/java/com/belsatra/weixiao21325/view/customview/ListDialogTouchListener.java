/*
 * Decor-view touch listener for list dialogs that swallows the start of a gesture while
 * DialogUtils.touchAllowed is false.
 */
package com.belsatra.weixiao21325.view.customview;

import android.view.MotionEvent;
import android.view.View;

final class ListDialogTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 禁止点击事件传递给下一层
        return event.getAction() == MotionEvent.ACTION_DOWN && !DialogUtils.touchAllowed;
    }
}
