/*
 * Handler that JsBridge uses for image saving. Code 0 shows the failure toast, 1 shows the success
 * toast, and any other code shows the loading dialog.
 */
package com.belsatra.weixiao21325.controller.web;

import android.os.Handler;
import android.os.Message;

import com.belsatra.weixiao21325.controller.utils.ToastUtils;

class SaveImageHandler extends Handler {
    final JsBridge host;

    SaveImageHandler(JsBridge jsbridge) {
        super();
        host = jsbridge;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        // The dialog is dismissed for every message, so code 2 dismisses it and then shows it
        // again.
        host.loadingDialog.dismiss();
        if (msg.what == 0) {
            ToastUtils.show("保存失败");
        } else if (msg.what == 1) {
            ToastUtils.show("保存成功");
        } else {
            host.loadingDialog.show();
        }
    }

}
