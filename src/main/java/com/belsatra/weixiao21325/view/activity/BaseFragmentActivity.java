/*
 * Gives screens that host fragments the app-wide close: onCreate registers for the FINISH_ALL
 * broadcast and onDestroy unregisters it, so that broadcast closes any such screen alive at the
 * time. It also offers a simpler title bar setup than BaseActivity, with no text buttons and no
 * font shrink for long titles, plus toast and exit shortcuts.
 */
package com.belsatra.weixiao21325.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.ThemeManager;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;

/**
 * Base of the screens that host fragments: the title bar and the app-wide "FINISH_ALL" close.
 */
public class BaseFragmentActivity extends FragmentActivity {
    /**
     * When false, updateSubTitleBar keeps the title bar's own background instead of the theme
     * colour.
     */
    private boolean needSetTitleColor = true;

    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; the receiver calls finish() on this screen.
        registerReceiver(finishReceiver, new IntentFilter("FINISH_ALL"), Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    static void prepareExit(BaseFragmentActivity activity) {
        // Delegates the exit to AppConfig.exitApp.
        AppConfig.exitApp();
    }

    public void setContentLayout(int layoutResId) {
        setContentView(layoutResId);
    }

    public void setNeedSetTitleColor(boolean needSetTitleColor) {
        this.needSetTitleColor = needSetTitleColor;
    }

    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    /**
     * A title, an optional right image button (-1 for none) and its click handler; the left
     * button closes the screen.
     */
    public void updateSubTitleBar(String title, int rightBtnRes, View.OnClickListener rightListener) {
        TextView tvTitle = (TextView) findViewById(R.id.sub_title_bar_tv_title);
        if (tvTitle != null) {
            // Unlike BaseActivity, a long title keeps its font size here.
            tvTitle.setText(title);
        }
        View titleBar = findViewById(R.id.rl_title);
        if (needSetTitleColor && titleBar != null) {
            titleBar.setBackgroundResource(ThemeManager.getInstance().isBureauTheme() ? R.color.bureau_common_title_bg : R.color.blue_common);
        }
        View left = findViewById(R.id.sub_title_bar_ll_left);
        if (left != null) {
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The left button finishes only this screen, directly, with no overridable
                    // back method in between.
                    finish();
                }
            });
        }
        View right = findViewById(R.id.sub_title_bar_ll_right);
        if (right != null) {
            if (rightBtnRes != -1) {
                ((ImageView) findViewById(R.id.sub_title_bar_img_right)).setImageResource(rightBtnRes);
                right.setVisibility(View.VISIBLE);
                right.setOnClickListener(rightListener);
            } else {
                // INVISIBLE keeps the button's space in the layout.
                right.setVisibility(View.INVISIBLE);
            }
        }
    }
}
