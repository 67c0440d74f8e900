/*
 * Passes the face panel's page changes to SendMessageView so it selects the matching face page.
 */
package com.belsatra.weixiao21325.view.customview;

class SendMessageViewScrollListener implements ScrollLayoutFace.ScrollListener {
    final SendMessageView sendView;
    SendMessageViewScrollListener(SendMessageView sendView){ this.sendView = sendView; }

    @Override
    public void onPageChanged(int pageIndex) {
        sendView.selectFacePage(pageIndex);
    }


}
