/*
 * Sets PostView to status 1 when the face button is clicked. Clicks from any other view are
 * ignored.
 */
package com.belsatra.weixiao21325.view.customview;

import android.view.View;

import com.belsatra.weixiao21325.R;

class PostViewFaceClickListener implements View.OnClickListener {
    final PostView postView;

    PostViewFaceClickListener(PostView postView) { this.postView = postView; }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_face) {
            postView.setStatus(1);
        }
    }

}
