/*
 * Runs the app's main tabbed screen: a ViewPager, bound to MainBottomBar, whose adapter is
 * GrowthPagerAdapter when SessionUtils.isParentOrNone() is true and GrowthPagerAdapterAlt
 * otherwise, plus first-run masking overlays. onCreate registers a local broadcast receiver, may
 * check login, builds the views and pager, then starts helper managers that onDestroy releases
 * again. ACTION_CHECK_SPA broadcasts reload the special activity config, and ACTION_TAB_NEW posts
 * message 0 to the refresh handler. When onStop sees the app in the background it sets a pending
 * flag, and the next onResume sends one growth-data-change broadcast. Leaving the screen takes two
 * back presses within three seconds.
 */
package com.belsatra.weixiao21325.view.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.MainApplication;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.analytics.StatisticsManager;
import com.belsatra.weixiao21325.controller.feature.ActionLogger;
import com.belsatra.weixiao21325.controller.feature.AlbumController2;
import com.belsatra.weixiao21325.controller.feature.RedDotManager;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.feature.ThemeManager;
import com.belsatra.weixiao21325.controller.feature.TomorrowWeatherController;
import com.belsatra.weixiao21325.controller.file.LocalFileManager;
import com.belsatra.weixiao21325.controller.service.CommonIntentService;
import com.belsatra.weixiao21325.controller.utils.AppUtils;
import com.belsatra.weixiao21325.controller.utils.SessionChecker;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.SpecialActivityEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.customview.DialogUtils;
import com.belsatra.weixiao21325.view.customview.MainBottomBar;
import com.belsatra.weixiao21325.view.fragment.growth.GrowthPagerAdapter;
import com.belsatra.weixiao21325.view.fragment.growth.GrowthPagerAdapterAlt;

public class MainTabActivity extends BaseFragmentActivity {
    public static final String ACTION_NEED_CHECK_LOGIN = "ACTION_NEED_CHECK_LOGIN";
    public static final String ACTION_CHECK_SPA = "ACTION_CHECK_SPA";//检查特色活动
    public static final String ACTION_HIDE_BOTTOM_BAR = "ACTION_HIDE_BOTTOM_BAR";
    public static final String ACTION_SHOW_BOTTOM_BAR = "ACTION_SHOW_BOTTOM_BAR";
    public static final String ACTION_TAB_NEW = "ACTION_TAB_NEW";
    /**
     * Static flag set true in onCreate and false in onDestroy, so it is true only between those
     * two calls of an instance.
     */
    public static boolean isRunning = false;

    /**
     * Window in milliseconds within which a second back press exits instead of showing the toast.
     */
    private static final long BACK_PRESS_INTERVAL = 3000L;
    private LinearLayout bgLayout;
    private ViewPager pager;
    private GrowthPagerAdapter mainAdapter;
    private GrowthPagerAdapterAlt simpleAdapter;
    MainBottomBar bottomBar;
    private TomorrowWeatherController reminderManager;
    SpecialActivityEntity specialActivity;//特色活动
    Dialog dialog;
    private ActionReceiver receiver;
    /**
     * Handler bound to this activity; the receiver posts message 0 to it for ACTION_TAB_NEW.
     */
    private Handler handler = new MainRefreshHandler(this);
    private long lastBackPressTime = 0;
    /**
     * Set in onStop when the app has left the foreground, and consumed and cleared by the next
     * onResume.
     */
    private boolean growthDataPending = false;

    /**
     * Called at the start of onCreate, so broadcasts sent while the rest of setup runs, such as
     * the initial loadSpecialActivity, can already be received.
     */
    void registerActionReceiver() {
        IntentFilter filter = new IntentFilter(); // 创建Intent过滤器
        filter.addAction(ACTION_TAB_NEW);
        filter.addAction(ACTION_CHECK_SPA);
        filter.addAction(ACTION_HIDE_BOTTOM_BAR);
        filter.addAction(ACTION_SHOW_BOTTOM_BAR);
        receiver = new ActionReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    /**
     * The null check lets this run in onDestroy even if registration never happened.
     */
    void unregisterActionReceiver() {
        if(receiver != null){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
    }

    private class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (intent != null) {
                if (MainTabActivity.ACTION_CHECK_SPA.equals(action)) {
                    loadSpecialActivity();
                } else if (!(MainTabActivity.ACTION_HIDE_BOTTOM_BAR.equals(action)) && !(MainTabActivity.ACTION_SHOW_BOTTOM_BAR.equals(action))) {
                    handler.sendEmptyMessage(0);
                }
            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.anim_activity_none, R.anim.anim_activity_none);
        setContentView(R.layout.activity_main_tab);
        isRunning = true;
        registerActionReceiver();
        // The extra defaults to false, so a launch without it skips the token check.
        if (getIntent().getBooleanExtra(ACTION_NEED_CHECK_LOGIN, false)) {
            checkLogin();  //带有检查登录标记时才检查登录
        }
        new SessionChecker(this).check(false);
        initViews();
        setupViewPager();
        StatisticsManager.getInstance().logEvent(1003);
        initMaskingLayer();
        // Uses the same condition as setupViewPager, so the growth overlay only appears alongside
        // GrowthPagerAdapter.
        if (SessionUtils.isParentOrNone()) {
            initGrowthMasking();
        }
        initData();
        reminderManager = new TomorrowWeatherController(this);
        reminderManager.refresh();
        clearOldAttachments();
        ActionLogger.getInstance().start();
        LocalFileManager.getInstance().init();
        RedDotManager.getInstance().updateBadgeCount("0");
    }

    @Override
    protected void onResume() {
        // Sent on every resume, before super.onResume, for any local receiver listening for this
        // action.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("WEIKE_PAY"));

        // A uid of zero or below counts as no logged-in user and triggers reLogin.
        if (UserSession.getInstance().getUid() <= 0) {
            SessionUtils.reLogin();
        }

        // Sends type 1 once per return from the background, then clears the flag so later resumes
        // do not repeat it.
        if (growthDataPending) {
            Intent intent = new Intent("ACTION_GROWTH_FRAGMENT_DATA_CHANGE");
            intent.putExtra("type", 1);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            growthDataPending = false;
        }

        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A missing extra gives -1, and any negative index leaves the current tab unchanged;
        // bottomBar is null until initViews has run.
        int index = intent.getIntExtra("index", -1);
        if (index >= 0 && bottomBar != null) {
            bottomBar.setCurrentItem(index);
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base class tears down, so no broadcast reaches a destroyed
        // activity.
        unregisterActionReceiver();
        isRunning = false;
        super.onDestroy();
        LocalFileManager.getInstance().release();
        // Only the adapter chosen in setupViewPager is non-null, so exactly one of these two calls
        // runs.
        if (mainAdapter != null) {
            mainAdapter.refreshFragments();
        }
        if (simpleAdapter != null) {
            simpleAdapter.refreshFragments();
        }
        RedDotManager.getInstance().updateBadgeCount("0");
    }

    private void initViews() {
        pager = (ViewPager) findViewById(R.id.pager);
        bgLayout = (LinearLayout) findViewById(R.id.ll_bg_all);
        bottomBar = (MainBottomBar) findViewById(R.id.bar);
    }

    private void setupViewPager() {
        if (SessionUtils.isParentOrNone()) {
            mainAdapter = new GrowthPagerAdapter(getSupportFragmentManager());
            pager.setAdapter(mainAdapter);
        } else {
            simpleAdapter = new GrowthPagerAdapterAlt(getSupportFragmentManager());
            pager.setAdapter(simpleAdapter);
        }
        // Keeps up to five pages on each side of the current one alive, so switching tabs does not
        // recreate their fragments.
        pager.setOffscreenPageLimit(5);
        // The bar needs the adapter already attached before it is bound to the pager.
        bottomBar.setViewPager(pager, this);
        loadSpecialActivity();
    }

    /**
     * load special Activity配置
     */
    public void loadSpecialActivity() {
        // The callback holds this activity, so the loaded result can be applied back to this
        // screen.
        AlbumController2.getInstance().loadAlbums(new MainSpecialActivityCallback(this));
    }

    // 弹出特色活动dialog
    final void showSpecialDialog(String title, String content, String link, long activityId) {
        // Stored in a field; with cancel and outside-touch disabled, only the listener, which
        // carries the link and activityId, can close it.
        dialog = DialogUtils.createSpecialDialog(this, title, content, new MainEventDialogListener(this, link, activityId));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Exits the app only on a confirmed second press; the first press just shows a toast.
        if (checkExitConfirm()) {
            AppConfig.exitApp();
            super.onBackPressed();

        }
    }

    private boolean checkExitConfirm() {
        // With lastBackPressTime 0 the first press always falls outside the window, so it records
        // the time and shows the toast; a press 2000 ms later gives 2000 < 3000 and returns true,
        // while one 3500 ms later restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime < BACK_PRESS_INTERVAL) {
            return true;
        } else {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtils.showShort("再按一次退出程序");
            return false;
        }
    }

    private void checkLogin() {
        ThemeManager.getInstance().checkLogin(UserSession.getInstance().getToken(), new MainTabCallback(this));
    }

    private void initMaskingLayer() {
        final LinearLayout maskingLayout = (LinearLayout) findViewById(R.id.ll_masking);
        // Once the user has completed the mask, the overlay stays hidden and gets no touch
        // listener.
        boolean maskingDone = UserSession.getInstance().isMaskingDone();
        maskingLayout.setVisibility(maskingDone ? View.GONE : View.VISIBLE);
        if (!maskingDone) {
            maskingLayout.setOnTouchListener(new LayoutTouchListener(this, maskingLayout));
        }
    }

    private void initGrowthMasking() {
        final LinearLayout growthMasking = (LinearLayout) findViewById(R.id.ll_growth_masking);
        final RelativeLayout startMasking = (RelativeLayout) findViewById(R.id.rl_start_masking);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_click);
        ImageView ivRecommend = (ImageView) findViewById(R.id.iv_recommend);
        // A one-element array gives the listener a counter starting at 0 that it can change.
        final int[] clickCount = {0};
        boolean growthDone = UserSession.getInstance().isGrowthMaskingDone();
        growthMasking.setVisibility(growthDone ? View.GONE : View.VISIBLE);
        // Passing null still marks the view clickable on Android, so the overlay absorbs taps
        // instead of passing them to the pager beneath.
        growthMasking.setOnClickListener(null);
        if (!growthDone) {
            startMasking.setVisibility(View.VISIBLE);
            // A student_sex of 2 selects the girl drawable; any other value selects the boy
            // drawable.
            if (SessionUtils.getAccountEntity().student_sex != 2) {
                ivRecommend.setBackgroundResource(R.drawable.icon_masking_first_recommend_boy);
            } else {
                ivRecommend.setBackgroundResource(R.drawable.icon_masking_first_recommend_girl);
            }

            linearLayout.setOnClickListener(new HideLayoutClickListener(this, startMasking, ivRecommend));
            ivRecommend.setOnClickListener(new RecommendImageClickListener(this, clickCount, ivRecommend, growthMasking));
        }
    }

    private void initData() {
        RedDotManager.getInstance().refresh();
    }

    private void clearOldAttachments() {
        // The old-attachment cleanup runs in CommonIntentService, selected by this action string,
        // not on the activity.
        Intent intent = new Intent(this, CommonIntentService.class);
        intent.setAction("ACTION_CLEAR_OLD_ATT");
        this.startService(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so it replaces the default exit animation.
        overridePendingTransition(R.anim.anim_activity_stay, R.anim.anim_activity_main_out);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The check runs after super.onStop; if the app is still in the foreground, such as when
        // another activity of the app covers this one, no refresh is queued.
        if (!AppUtils.isAppOnForeground(MainApplication.b().getPackageName())) {//到了后台，可以刷新了
            growthDataPending = true;
        }
    }

}
