/*
 * Builds the pager and bottom bar in onCreate, choosing a two-page adapter for parents and people
 * with no role, then loads the special event and shows the guide overlay on first run. Two local
 * broadcasts drive later work: one reloads the special event, the other posts a message to the
 * handler. A token check in onCreate, when the launching intent asks for it, and a uid check in
 * onResume send a signed-out user to login, and onNewIntent switches tab by its "index" extra.
 */
package com.belsatra.weixiao21325.view.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.AlbumController2;
import com.belsatra.weixiao21325.controller.feature.RedDotManager;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.feature.ThemeManager;
import com.belsatra.weixiao21325.controller.utils.SessionChecker;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.SpecialActivityEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.customview.BureauMainBottomBar;
import com.belsatra.weixiao21325.view.customview.DialogUtils;
import com.belsatra.weixiao21325.view.fragment.growth.MainPagerAdapter;

/**
 * The education bureau's main screen (SessionUtils.openMainTab in bureau mode): the five pages of
 * MainPagerAdapter (messages, contacts, school, explore, me) driven by the bureau bottom bar, the
 * special event dialog, the first-run guide overlay and the login check. Parents and people with
 * no role have the bar's two tabs: the bureau's page (explore, with their group chats) and me.
 */
public class BureauMainTabActivity extends BaseFragmentActivity {
    /**
     * Two back presses less than 3000 ms apart exit the app.
     */
    private static final long BACK_PRESS_INTERVAL = 3000L;

    private ViewPager pager;
    private MainPagerAdapter adapter;
    BureauMainBottomBar bottomBar;
    SpecialActivityEntity specialActivity;
    Dialog dialog;
    private ActionReceiver receiver;
    /**
     * Gets message 0 from ActionReceiver; BureauRefreshHandler holds this screen.
     */
    private Handler handler = new BureauRefreshHandler(this);
    /**
     * Starts at 0, so the first back press is far outside the interval and only shows the toast.
     */
    private long lastBackPressTime = 0;

    /**
     * ACTION_CHECK_SPA reloads the special event; ACTION_TAB_NEW refreshes the bar's red dots.
     */
    private class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (MainTabActivity.ACTION_CHECK_SPA.equals(intent.getAction())) {
                loadSpecialActivity();
            } else {
                // The filter holds only the two actions, so any other intent reaching here is
                // ACTION_TAB_NEW.
                handler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.activity_bureau_main_tab);
        registerActionReceiver();
        // Runs only when the launching intent sets ACTION_NEED_CHECK_LOGIN to true;
        // BureauResultCallback receives the result.
        if (getIntent().getBooleanExtra(MainTabActivity.ACTION_NEED_CHECK_LOGIN, false)) {
            ThemeManager.getInstance().checkLogin(UserSession.getInstance().getToken(), new BureauResultCallback(this));
        }
        new SessionChecker(this).check(false);

        pager = (ViewPager) findViewById(R.id.pager);
        bottomBar = (BureauMainBottomBar) findViewById(R.id.bar);
        adapter = SessionUtils.isParentOrNone() ? new MemberPagerAdapter(getSupportFragmentManager())
                : new MainPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // A limit of 5 keeps every page of the five-page adapter alive while the user switches
        // tabs; with the two-page adapter both pages stay alive.
        pager.setOffscreenPageLimit(5);
        // The pager needs its adapter before the bar is bound to it.
        bottomBar.setViewPager(pager);
        loadSpecialActivity();

        initMaskingLayer();
        RedDotManager.getInstance().refresh();
    }

    private static class MemberPagerAdapter extends MainPagerAdapter {
        MemberPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 returns the fourth page (TAB_FOURTH) and position 1 the fifth
            // (TAB_FIFTH); for example position 1 calls super.getItem(TAB_FIFTH).
            return super.getItem(position == 0 ? TAB_FOURTH : TAB_FIFTH);
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    private void registerActionReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(MainTabActivity.ACTION_TAB_NEW);
        filter.addAction(MainTabActivity.ACTION_CHECK_SPA);
        receiver = new ActionReceiver();
        // Registered with LocalBroadcastManager, so only in-process broadcasts sent through it
        // arrive; unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    public void loadSpecialActivity() {
        // Runs on create and on each ACTION_CHECK_SPA broadcast; BureauSpecialActivityCallback
        // receives the result.
        AlbumController2.getInstance().loadAlbums(new BureauSpecialActivityCallback(this));
    }

    final void showSpecialDialog(String title, String content, String link, long activityId) {
        dialog = DialogUtils.createSpecialDialog(this, title, content, new BureauEventDialogListener(this, link, activityId));
        // Neither the back key nor a touch outside closes the dialog, so the user leaves it
        // through its own buttons, handled by BureauEventDialogListener.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The guide overlay stays until it is touched once.
     */
    private void initMaskingLayer() {
        LinearLayout maskingLayout = (LinearLayout) findViewById(R.id.ll_masking);
        boolean maskingDone = UserSession.getInstance().isMaskingDone();
        // Shown while the session says the guide is not done.
        maskingLayout.setVisibility(maskingDone ? View.GONE : View.VISIBLE);
        if (!maskingDone) {
            // The touch listener is attached only when the overlay is shown.
            maskingLayout.setOnTouchListener(new HideLayoutTouchListener(this, maskingLayout));
        }
    }

    @Override
    protected void onResume() {
        // A uid of 0 or less counts as signed out; checked on every return to the screen, before
        // super.onResume.
        if (UserSession.getInstance().getUid() <= 0) {
            SessionUtils.reLogin();
        }
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // -1 when the extra is absent, which leaves the current tab as it is.
        int index = intent.getIntExtra("index", -1);
        if (index >= 0 && bottomBar != null) {
            bottomBar.setCurrentItem(index);
        }
        super.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // Exit takes two presses within BACK_PRESS_INTERVAL.
        if (System.currentTimeMillis() - lastBackPressTime < BACK_PRESS_INTERVAL) {
            // AppConfig.exitApp runs before the default back handling closes this screen.
            AppConfig.exitApp();
            super.onBackPressed();
        } else {
            // Example: presses at 0 ms and 2000 ms exit; presses at 0 ms and 3500 ms only restart
            // the window and show the toast again.
            lastBackPressTime = System.currentTimeMillis();
            ToastUtils.showShort("再按一次退出程序");
        }
    }

    @Override
    protected void onDestroy() {
        if (receiver != null) {
            // receiver is null only if onCreate did not reach registerActionReceiver.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
        super.onDestroy();
        if (adapter != null) {
            // Called after super.onDestroy, and only when onCreate got as far as creating the
            // adapter.
            adapter.refreshFragments();
        }
    }
}
