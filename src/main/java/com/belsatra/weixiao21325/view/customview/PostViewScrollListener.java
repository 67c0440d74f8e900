/*
 * Forwards the face panel's page changes to PostView so it selects the matching face page.
 */
package com.belsatra.weixiao21325.view.customview;

class PostViewScrollListener implements ScrollLayoutFace.ScrollListener {
    final PostView postView;
    PostViewScrollListener(PostView postView) { this.postView = postView; }

    @Override
    public void onPageChanged(int curPage) {
        postView.selectFacePage(curPage);
    }

}
