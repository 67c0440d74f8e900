/*
 * Text watcher on a splash screen input field that makes the activity re-evaluate its login button
 * state on every text change; the before and after hooks do nothing.
 */
package com.belsatra.weixiao21325.view.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SplashFieldWatcher implements TextWatcher {
    final SplashScreenActivity this$0;

    SplashFieldWatcher(SplashScreenActivity splashScreenActivity) {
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
