/*
 * Gives every screen built on it the same start and end: onCreate reads whether it was opened from
 * a notification, registers for the app-wide FINISH_ALL broadcast and for connectivity changes,
 * and sends a signed-out user to login unless the screen opted out. onDestroy unregisters both
 * receivers. The title bar, tips and network bar helpers look up their views by id and skip
 * silently when the outer view is missing, so screens whose layout lacks them can still call them.
 * The keyboard and clipboard helpers are static and need no instance of this class.
 */
package com.belsatra.weixiao21325.view.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.MainApplication;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.feature.ThemeManager;
import com.belsatra.weixiao21325.controller.utils.StringUtils;

/**
 * Base of the app's screens: the title bar (layout sub_title_bar), the tips panel (layout_tips),
 * the network state bar, the soft keyboard, the login check and the app-wide "FINISH_ALL" close.
 */
public class BaseActivity extends Activity {

    /**
     * Click handler of the two text buttons set by updateLeftAndRightText.
     */
    public interface LeftAndRightListener {
        void onLeftBnClick(View v);

        void onRightBnClick(View v);
    }

    long time = 0;
    boolean isBreak = false;
    /**
     * Set from the "isFromNotification" intent extra in onCreate, false when the extra is absent;
     * subclasses can read it after super.onCreate returns.
     */
    protected boolean isFromNotification = false;
    /**
     * Read once, inside onCreate, together with isAd; a subclass must call
     * setNeedCheckLogin(false) or setAd(true) before super.onCreate or the login check has already
     * run.
     */
    private boolean needCheckLogin = true;
    /**
     * When false, applyTitleColor leaves the title bar's background alone, for example the
     * transparent one set by setTransparentContentView.
     */
    private boolean needSetTitleColor = true;
    private boolean isAd = false;
    /**
     * Gets message 1 from connectionReceiver on each connectivity change; ConnectionStateHandler
     * holds this screen and handles the message.
     */
    private final Handler connectionHandler = new ConnectionStateHandler(this);

    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each screen alive when "FINISH_ALL" is sent closes itself, so one broadcast closes
            // every open screen built on this class or BaseFragmentActivity.
            finish();
        }
    };

    private final BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a signal is passed on; the intent's extras are not read here.
            connectionHandler.sendEmptyMessage(1);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFromNotification = getIntent().getBooleanExtra("isFromNotification", false);
        // Registered here and unregistered in onDestroy, so each receiver lives as long as the
        // screen.
        registerReceiver(finishReceiver, new IntentFilter("FINISH_ALL"), Context.RECEIVER_NOT_EXPORTED);
        registerReceiver(connectionReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), Context.RECEIVER_NOT_EXPORTED);
        // A screen that needs a signed-in user sends a signed-out one back to the login form.
        if (needCheckLogin && !isAd && !SessionUtils.isLoggedIn()) {
            SessionUtils.reLogin();
        }
    }

    @Override
    protected void onDestroy() {
        // These must match the registrations in onCreate; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(finishReceiver);
        unregisterReceiver(connectionReceiver);
        super.onDestroy();
    }

    public void setNeedCheckLogin(boolean needCheckLogin) {
        this.needCheckLogin = needCheckLogin;
    }

    public void setAd(boolean isAd) {
        this.isAd = isAd;
    }

    public void setNeedSetTitleColor(boolean needSetTitleColor) {
        this.needSetTitleColor = needSetTitleColor;
    }

    /**
     * Content drawn from the top of the window, under a transparent title bar.
     */
    public void setTransparentContentView(int layoutResId) {
        // Inflating with a null parent drops the layout root's own layout parameters, so the root
        // takes the defaults of setContentView.
        setTransparentContentView(LayoutInflater.from(this).inflate(layoutResId, null));
    }

    public void setTransparentContentView(View view) {
        setContentView(view);
        View titleBar = findViewById(R.id.rl_title);
        if (titleBar != null) {
            // Colour 0 is fully transparent; a later updateSubTitleBar repaints the bar through
            // applyTitleColor unless setNeedSetTitleColor(false) was called first.
            titleBar.setBackgroundColor(0);
        }
    }

    public int getStatusBarHeight() {
        // Looks up the platform dimension by name; getIdentifier returns 0 when it is missing,
        // which gives a height of 0.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * The left button of the title bar; by default it closes the screen.
     */
    public void onBackBtnClick() {
        finish();
    }

    /**
     * A title, an optional right image button (-1 for none) and its click handler.
     */
    public void updateSubTitleBar(String title, int rightBtnRes, View.OnClickListener rightListener) {
        setTitleText(title);
        applyTitleColor();
        // BackClickListener is bound on every call, replacing any earlier listener on the left
        // button.
        RelativeLayout left = (RelativeLayout) findViewById(R.id.sub_title_bar_ll_left);
        if (left != null) {
            left.setOnClickListener(new BackClickListener(this));
        }
        View btnRight = findViewById(R.id.sub_title_bar_ll_btn_right);
        if (btnRight != null) {
            // The text button is hidden with GONE so only the image button is offered;
            // updateSubTitleTextBar shows it again afterwards.
            btnRight.setVisibility(View.GONE);
        }
        RelativeLayout right = (RelativeLayout) findViewById(R.id.sub_title_bar_ll_right);
        if (right != null) {
            if (rightBtnRes != -1) {
                ((ImageView) findViewById(R.id.sub_title_bar_img_right)).setImageResource(rightBtnRes);
                right.setVisibility(View.VISIBLE);
                right.setOnClickListener(rightListener);
            } else {
                // INVISIBLE, not GONE, keeps the button's space in the layout.
                right.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * A title and an optional right text button (empty for none) with its click handler.
     */
    public void updateSubTitleTextBar(String title, String rightText, View.OnClickListener rightListener) {
        // Passing -1 resets title, colour and back handler and leaves the image button INVISIBLE
        // before the text button is set. Example: rightText "Save" shows "Save"; null or empty
        // hides the text button.
        updateSubTitleBar(title, -1, null);
        LinearLayout btnRight = (LinearLayout) findViewById(R.id.sub_title_bar_ll_btn_right);
        if (btnRight != null) {
            if (!StringUtils.isEmpty(rightText)) {
                ((TextView) findViewById(R.id.sub_title_bar_btn_right)).setText(rightText);
                btnRight.setVisibility(View.VISIBLE);
                btnRight.setOnClickListener(rightListener);
            } else {
                btnRight.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Like updateSubTitleTextBar, with a text instead of the back image on the left; the left
     * button still closes the screen.
     */
    public void updateLeftSubTitleTextBar(String title, String leftText, String rightText, View.OnClickListener rightListener) {
        updateSubTitleTextBar(title, rightText, rightListener);
        // Runs after updateSubTitleBar, so the left text replaces the back image while the
        // BackClickListener bound there stays on the left button.
        setTitleLeftText(leftText);
    }

    public void updateLeftAndRightText(String leftText, String rightText, final LeftAndRightListener listener) {
        // A null title clears the title text. The right click is forwarded to listener, which must
        // be non-null or the click throws.
        updateSubTitleTextBar(null, rightText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRightBnClick(v);
            }
        });
        setTitleLeftText(leftText);
        // Set after updateSubTitleTextBar so it replaces the BackClickListener bound there; the
        // left click then goes only to listener.
        View left = findViewById(R.id.sub_title_bar_ll_left);
        if (left != null) {
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLeftBnClick(v);
                }
            });
        }
    }

    private void setTitleLeftText(String leftText) {
        TextView leftTextView = (TextView) findViewById(R.id.tv_title_left);
        if (leftTextView != null) {
            leftTextView.setText(leftText);
            leftTextView.setVisibility(View.VISIBLE);
            // Layouts that have tv_title_left must also have sub_title_bar_img_left, as it is
            // hidden here without a check.
            findViewById(R.id.sub_title_bar_img_left).setVisibility(View.GONE);
        }
    }

    private void setTitleText(String title) {
        TextView tvTitle = (TextView) findViewById(R.id.sub_title_bar_tv_title);
        if (tvTitle != null) {
            // Long titles get a smaller font so they fit, as in the fragments' title bar.
            if (title != null && title.length() > 12) {
                // Example: a 13-character title sets 16.7sp; the size is never restored, so a
                // shorter title set later on the same view keeps 16.7sp.
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.7f);
            }
            tvTitle.setText(title);
        }
    }

    public void updateTitleText(String title) {
        setTitleText(title);
    }

    private void applyTitleColor() {
        View titleBar = findViewById(R.id.rl_title);
        if (needSetTitleColor && titleBar != null) {
            // The bureau theme picks its own title colour, any other theme the common blue.
            titleBar.setBackgroundResource(ThemeManager.getInstance().isBureauTheme() ? R.color.bureau_common_title_bg : R.color.blue_common);
        }
    }

    public void setTitleLeftBtnRes(int resId) {
        ImageView left = (ImageView) findViewById(R.id.sub_title_bar_img_left);
        if (left != null) {
            left.setImageResource(resId);
        }
    }

    public void setRightTitleBarBtnVisable(int visibility) {
        View right = findViewById(R.id.sub_title_bar_ll_right);
        if (right != null) {
            right.setVisibility(visibility);
        }
    }

    public void setRightTextTitleBarBtnVisable(int visibility) {
        View btnRight = findViewById(R.id.sub_title_bar_ll_btn_right);
        if (btnRight != null) {
            btnRight.setVisibility(visibility);
        }
    }

    public void updateRightTextBtn(boolean enabled) {
        View btnRight = findViewById(R.id.sub_title_bar_ll_btn_right);
        if (btnRight != null) {
            btnRight.setEnabled(enabled);
            // The container and the inner text view get the same enabled state, so neither is left
            // out of step.
            findViewById(R.id.sub_title_bar_btn_right).setEnabled(enabled);
        }
    }

    public void updateRightTextColor(int colorResId) {
        TextView right = (TextView) findViewById(R.id.sub_title_bar_btn_right);
        if (right != null) {
            // colorResId is a colour resource id, not a colour value.
            right.setTextColor(getResources().getColor(colorResId));
        }
    }

    /**
     * Shows the tips panel, used when a list has nothing to show or could not be loaded.
     */
    public void showTipsView(String text) {
        View tips = findViewById(R.id.rl_tips);
        if (tips != null) {
            tips.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_tips_text)).setText(text);
            // The network icon is set only for the exact network_or_server_error text; other texts
            // keep whatever icon the panel last had, so call setTipsIcon to change it.
            if (getString(R.string.network_or_server_error).equals(text)) {
                setTipsIcon(R.drawable.icon_network_error);
            }
        }
    }

    public void hideTipsView() {
        View tips = findViewById(R.id.rl_tips);
        if (tips != null) {
            tips.setVisibility(View.GONE);
        }
    }

    public void setTipsIcon(int resId) {
        ImageView icon = (ImageView) findViewById(R.id.iv_tips_icon);
        if (icon != null) {
            icon.setImageResource(resId);
        }
    }

    public void setTipsTextColor(int colorResId) {
        TextView text = (TextView) findViewById(R.id.tv_tips_text);
        if (text != null) {
            text.setTextColor(getResources().getColor(colorResId));
        }
    }

    /**
     * Shows or hides the "network unavailable" bar, when the screen has one.
     */
    void setConnectionState(boolean isBroken) {
        // Screens whose layout has no ll_network_error ignore the call.
        View bar = findViewById(R.id.ll_network_error);
        if (bar != null) {
            bar.setVisibility(isBroken ? View.VISIBLE : View.GONE);
        }
    }

    public static void hideSoftKeyBoard(Activity activity) {
        // Hiding needs a window token, taken from the focused view; with nothing focused the call
        // does nothing.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * toggleSoftInput flips the keyboard's state, so it hides the keyboard if it is already shown.
     */
    public static void showSoftKeyBoard(Activity activity) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Puts the text on the clipboard.
     */
    public static void setClipboard(String text) {
        // Uses the application context, so a screen need not be alive.
        ClipboardManager clipboard = (ClipboardManager) MainApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has a null label and holds the text as plain text.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
