/*
 * Shows a guide of three scrolling pages, using the bureau or the regular layout depending on
 * ThemeManager.isBureau(). Tapping btn_start clears the matching guide flag in UserSession, then
 * after 50 ms posts message 0 to FinishHandler. Back works like the main screen: a second press
 * within three seconds exits the app.
 */
package com.belsatra.weixiao21325.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.ThemeManager;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.customview.ScrollLayout;

public class ShowPhotosActivity extends BaseActivity implements View.OnClickListener {
    private static final long BACK_PRESS_INTERVAL = 3000L;

    View.OnClickListener clickListener = new PhotoShowClickListener(this);
    /**
     * Handler tied to this activity that receives the delayed message 0 sent from onClick.
     */
    Handler handler = new FinishHandler(this);
    private long lastBackPressTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the value is in place when the base class's onCreate runs.
        setNeedCheckLogin(false);
        super.onCreate(savedInstanceState);
        initLayout();
    }

    private void initLayout() {
        // Uses the same check as onClick, so the guide flag that gets cleared matches the layout
        // shown.
        if (ThemeManager.getInstance().isBureau()) {
            setContentView(R.layout.activity_show_bureau_photos);
        } else {
            setContentView(R.layout.activity_show_photos);
        }
        setupScrollLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start:
                if (ThemeManager.getInstance().isBureau()) {
                    UserSession.getInstance().setShowBureauGuide(false);
                } else {
                    UserSession.getInstance().setShowGuide(false);
                }
                // The 50 ms delay lets the click handling return before the handler acts on
                // message 0.
                handler.sendEmptyMessageDelayed(0, 50);
                break;
            default:
                break;
        }
    }

    // 设置滚动图片
    private void setupScrollLayout() {
        ScrollLayout mScrollLayout = (ScrollLayout) findViewById(R.id.scr_show);
        // Fixed at three pages; it must match the pages in both guide layouts.
        int pageSize = 3;
        mScrollLayout.setPageCount(pageSize);
    }

    @Override
    public void onBackPressed() {
        if (checkExitConfirm()) {
            AppConfig.exitApp();
            super.onBackPressed();
        }
    }

    private boolean checkExitConfirm() {
        // Same rule as the main screen: presses less than 3000 ms apart confirm the exit, and
        // otherwise the time is recorded and a toast is shown.
        if (System.currentTimeMillis() - lastBackPressTime < BACK_PRESS_INTERVAL) {
            return true;
        } else {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtils.showShort("再按一次退出程序");
            return false;
        }
    }
}
