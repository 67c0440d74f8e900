/*
 * Runnable that JsBridge.startPlayVideo posts: it runs a script in the bridge's WebView that puts
 * the first video element on the page into fullscreen.
 */
package com.belsatra.weixiao21325.controller.web;

class FullscreenVideoTask implements Runnable {
    final JsBridge host;

    FullscreenVideoTask(JsBridge jsbridge) {
        host = jsbridge;
    }

    @Override
    public void run() {
        host.webView.loadUrl("javascript: var v=document.getElementsByTagName('video')[0]; v.webkitEnterFullscreen(); ");
    }
}
