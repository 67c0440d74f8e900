/*
 * Sets PostView's status from the touched view: the et_thread field gives status 4, and any other
 * view gives status 5.
 */
package com.belsatra.weixiao21325.view.customview;

import android.view.MotionEvent;
import android.view.View;

import com.belsatra.weixiao21325.R;

class PostViewFaceTouchListener implements View.OnTouchListener {
    final PostView postView;

    PostViewFaceTouchListener(PostView postView) { this.postView = postView; }

    /** (non-Javadoc)
     * @see View.OnTouchListener#onTouch(View, MotionEvent)
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.et_thread) {
            postView.setStatus(4);
        } else {
            postView.setStatus(5);
        }
        // Returning false does not consume the touch, so the view still gets it, for example to
        // focus the field and place the cursor.
        return false;
    }
}
