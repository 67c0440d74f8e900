/*
 * Text watcher attached to a splash input. Each change in its text calls updateLoginButtonState on
 * the activity, while the before and after callbacks stay empty.
 */
package com.belsatra.weixiao21325.view.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SplashInputWatcher implements TextWatcher {
    final SplashScreenActivity this$0;

    SplashInputWatcher(SplashScreenActivity splashScreenActivity) {
        this.this$0 = splashScreenActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.this$0.updateLoginButtonState();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
