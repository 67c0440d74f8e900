/*
 * Asks PostView to show its delete confirmation, whichever view was clicked.
 */
package com.belsatra.weixiao21325.view.customview;

import android.view.View;

class PostViewClickListener implements View.OnClickListener {
    final PostView postView;
    PostViewClickListener(PostView postView){ this.postView = postView; }

    @Override
    public void onClick(View v) {
        postView.showDeleteConfirm();
    }

}
