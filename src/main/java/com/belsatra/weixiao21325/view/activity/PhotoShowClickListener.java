/*
 * Click listener on the photo screen that clears the photo flag matching the active theme, custom
 * or default, then asks the activity's handler to react.
 */
package com.belsatra.weixiao21325.view.activity;

import android.view.View;

import com.belsatra.weixiao21325.controller.feature.ThemeManager;
import com.belsatra.weixiao21325.model.settings.UserSession;

class PhotoShowClickListener implements View.OnClickListener {
    final ShowPhotosActivity this$0;

    PhotoShowClickListener(ShowPhotosActivity showPhotosActivity) {
        this.this$0 = showPhotosActivity;
    }

    @Override
    public void onClick(View v) {
        if (ThemeManager.getInstance().isCustomTheme()) {
            UserSession.getInstance().setCustomThemePhotoFlag(false);
        } else {
            UserSession.getInstance().setPhotoFlag(false);
        }
        // Message 0 is posted after 50 ms instead of acting inline, so the flag write above is
        // done before the handler runs.
        this.this$0.handler.sendEmptyMessageDelayed(0, 50);
    }
}
