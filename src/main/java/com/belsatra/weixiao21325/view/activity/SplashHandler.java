/*
 * Message handler that drives the splash screen's timeline through message codes sent on the
 * activity's mainHandler. Code 1 shows a pending splash image or moves on to the ad or to code 2,
 * code 2 ends the splash by showing the guide pager or entering the app, code 3 enters the app at
 * once, and code 4 runs a once-per-second countdown. All state it reads and writes lives on the
 * activity, and no code is handled once the activity's destroyed flag is set.
 */
package com.belsatra.weixiao21325.view.activity;

import android.os.Handler;
import android.os.Message;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.utils.FileUtils;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.bumptech.glide.Glide;

class SplashHandler extends Handler {
    final SplashScreenActivity this$0;

    SplashHandler(SplashScreenActivity splashScreenActivity) {
        this.this$0 = splashScreenActivity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Skipping all work after destruction keeps delayed messages from touching views or
        // entering the app from a dead activity.
        if (!this.this$0.destroyed) {
            switch (msg.what) {
                case 1:
                    // With no pending splash image, the ad is loaded if adItem is set; otherwise
                    // code 2 ends the splash immediately.
                    if (StringUtils.isEmpty(this.this$0.pendingMessage)) {
                        if (this.this$0.adItem != null) {
                            this.this$0.loadAdImage();
                            return;
                        } else {
                            this.this$0.mainHandler.sendEmptyMessage(2);
                            return;
                        }
                    }
                    this.this$0.splashRoot.setVisibility(0);
                    Glide.with(this.this$0).load(this.this$0.pendingMessage).placeholder(R.drawable.bg_splash_common).error(R.drawable.bg_splash_common).dontAnimate().into(this.this$0.splashRoot);
                    // When FileUtils.isLocalPath reports a local path the image stays 2000 ms
                    // before code 2, otherwise 3000 ms.
                    if (FileUtils.isLocalPath(this.this$0.pendingMessage)) {
                        this.this$0.mainHandler.sendEmptyMessageDelayed(2, 2000);
                        return;
                    } else {
                        this.this$0.mainHandler.sendEmptyMessageDelayed(2, 3000);
                        return;
                    }
                case 2:
                    // Clearing pendingMessage keeps a later code 1 from showing the same image
                    // again.
                    this.this$0.pendingMessage = null;
                    if (UserSession.getInstance().shouldShowGuide()) {
                        this.this$0.scrollLayout.setVisibility(0);
                        return;
                    } else {
                        this.this$0.enterApp();
                        return;
                    }
                case 3:
                    this.this$0.enterApp();
                    return;
                case 4:
                    // Starting from 3, the label shows 3, 2 and 1 a second apart; at 0, code 2
                    // fires unless the ad was clicked, and retryCount is reset to 3.
                    if (this.this$0.retryCount > 0) {
                        this.this$0.adJumpText.setText("" + this.this$0.retryCount);
                        this.this$0.mainHandler.sendEmptyMessageDelayed(4, 1000);
                    } else if (!this.this$0.adClicked) {
                        this.this$0.mainHandler.sendEmptyMessage(2);
                        this.this$0.retryCount = 3;
                    }
                    // The decrement runs on every path: a reset to 3 leaves 2, and with the ad
                    // clicked the count drops to -1 and no further code 4 is posted.
                    this.this$0.retryCount--;
                    return;
                default:
                    return;
            }
        }
    }
}
