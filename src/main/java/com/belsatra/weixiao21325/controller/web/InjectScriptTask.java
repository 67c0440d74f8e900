/*
 * Runnable that PageLoadClient posts after the first load event. Its script makes each img tap
 * call window.WebView.openImage with the image source and each link tap call
 * window.WebView.openFile with href and text. Only elements present when the script runs get the
 * handlers.
 */
package com.belsatra.weixiao21325.controller.web;

class InjectScriptTask implements Runnable {
    final PageLoadClient client;

    InjectScriptTask(PageLoadClient pageClient) {
        super();
        client = pageClient;
    }

    @Override
    public void run() {
        // The client may hold a null WebView, in which case nothing is run.
        if (client.webView != null) {
            client.webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  {    objs[i].onclick=function()      {          window.WebView.openImage(this.src);      }  }var objs1 = document.getElementsByTagName(\"a\"); for(var i=0;i<objs1.length;i++)  {    objs1[i].onclick=function()      {          window.WebView.openFile(this.href, this.text);      }  }})()");
        }
    }
}
