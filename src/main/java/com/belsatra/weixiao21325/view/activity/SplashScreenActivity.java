/*
 * Launch screen: it shows a splash background, an optional ad image, intro pages and a login form.
 * onCreate builds the views, seeds screen metrics, starts theme, module and profile work for a
 * stored user, and then routes on the intent action. Callbacks in this package write their results
 * into package-visible fields such as adItem and pendingMessage. mainHandler receives the MSG_
 * codes that move the screen on. enterApp then chooses between the intro guide, the home screen
 * and the login form. Text watchers keep the login button state in step through
 * updateLoginButtonState.
 */
package com.belsatra.weixiao21325.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.ActionLogger;
import com.belsatra.weixiao21325.controller.feature.AdManager;
import com.belsatra.weixiao21325.controller.feature.CacheCleaner;
import com.belsatra.weixiao21325.controller.feature.ModuleManager;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.feature.ThemeManager;
import com.belsatra.weixiao21325.controller.feature.UserProfileCacheController;
import com.belsatra.weixiao21325.controller.utils.BuildInfo;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.jentity.AdSplashItemEntity;
import com.belsatra.weixiao21325.model.settings.SessionStore;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.analytics.StatisticsManager;
import com.belsatra.weixiao21325.view.activity.login.GetPasswordActivity;
import com.belsatra.weixiao21325.view.activity.login.RegisterActivity;
import com.belsatra.weixiao21325.view.activity.other.WebViewActivity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;
import com.belsatra.weixiao21325.view.customview.ScrollLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

public class SplashScreenActivity extends BaseActivity implements View.OnClickListener {


	/**
	 * 进入登陆界面action
	 */
	public static final String RE_LOGIN_ACTION = "ACTION_RE_LOGIN";


	/**
	 * 其它设备登录
	 */
	public static final String OTHER_DEVICES_LOGIN_ACTION = "ACTION_OTHER_DEVICES_LOGIN";


	public static final int REQUEST_CODE_LOGIN = 0x65;

	public static final int REQUEST_CODE_REGISTER = 0x66;

	/**
	 * Message codes posted to mainHandler. MSG_ENTER_MAIN follows the minimum splash time,
	 * MSG_SKIP_AD comes when there is no ad image or the skip area is tapped, and
	 * MSG_OTHER_DEVICES_LOGIN is sent for the other-device action.
	 */
	private static final int MSG_ENTER_MAIN = 0x01;

	private static final int MSG_SKIP_AD = 0x02;

	private static final int MSG_OTHER_DEVICES_LOGIN = 0x03;

	/**
	 * 广告启动页
	 */
	private ImageView adSplashView;

	/**
	 * 广告跳转布局
	 */
	LinearLayout adJumpLayout;

	TextView adJumpText;


	/**
	 * 退出时间间隔：3秒
	 */
	private static final long EXIT_CONFIRM_INTERVAL = 3 * 1000;

	/**
	 * 用户名编辑控件
	 */
	private EditText userNameInput;
	/**
	 * 密码编辑控件
	 */
	private EditText passwordInput;

	/**
	 * 登录按钮
	 */
	private Button loginButton;

	/**
	 * 登录布局
	 */
	private RelativeLayout loginLayout;


	private LinearLayout ssoLoginLayout;
	/**
	 * 登陆时圆圈等待进度条
	 */
	Dialog loadingDialog;

	ImageView splashRoot;
	FrameLayout scrollLayout;

	private ImageView[] pageIndicators;

	/**
	 * Sizes pageIndicators, which updatePageIndicator fills with exactly four views by id, so this
	 * count and those ids must change together.
	 */
	private final int introPageCount = 4;

	/**
	 * Minimum splash time in ms. routeAfterDelay delays MSG_ENTER_MAIN by this value minus the
	 * time onCreate took.
	 */
	private final int minSplashMillis = 2000;

	private final int adMinDisplayMillis = 2000;

	int retryCount = 3;

	/**
	 * Set when the ad image is tapped. A later re-login action then skips opening the login
	 * screen.
	 */
	boolean adClicked = false;

	/**
	 * Written by SplashStringCallback, and cleared when routing starts or a new message is
	 * requested.
	 */
	public String pendingMessage = null;

	/**
	 * Set by SplashAdItemCallback. loadAdImage and the ad click read its pic, id and url.
	 */
	public AdSplashItemEntity adItem = null;

	/**
	 * Reset to 0 by loadSplashMessage before each request.
	 */
	public int loadStep = 0;

	private GlideDrawableImageViewTarget adTarget;

	/**
	 * Set false in initViews and true in onDestroy, so work that finishes later can tell whether
	 * the activity is gone.
	 */
	boolean destroyed = false;
	private long elapsedMillis = 0;

	Handler mainHandler = new SplashHandler(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Marks the start of onCreate; the elapsed time decides how long the splash still has to
		// wait.
		long createStart = System.currentTimeMillis();
		// Set before super.onCreate, so the flag is already in place when the base onCreate runs.
		setNeedCheckLogin(false);
		super.onCreate(savedInstanceState);
		this.overridePendingTransition(R.anim.anim_activity_none, R.anim.anim_activity_none);
		initViews();

		//屏幕分辨率
		initScreenMetrics();
		// Theme loading, cache cleaning, module requests and the profile cache start only when a
		// positive uid is stored.
		if (UserSession.getInstance().getUid() > 0) {
			ThemeManager.getInstance().loadTheme(null);
			CacheCleaner.getInstance().clean();
			ModuleManager.getInstance().requestModules(false);
			UserProfileCacheController.getInstance();
		}

		StatisticsManager.getInstance().onEvent(1002);

		refreshSession();
		requestSsoInfo();

		ActionLogger.getInstance().flush();

		// Example: if the steps above take 350 ms, MSG_ENTER_MAIN is delayed by 1650 ms; if they
		// take 2000 ms or more, it is sent at once.
		var createTime = System.currentTimeMillis() - createStart;
		elapsedMillis = createTime;
		routeAfterDelay(createTime);

        prepareSplash();
    }

    private void prepareSplash() {
        updateSsoVisibility();

        // Applies the cached SSO settings first, then asks for the SSO config; SplashCallback
        // receives the result.
        ThemeManager.getInstance().loadSsoConfig(new SplashCallback(this));
    }

    final void updateSsoVisibility() {
        // The SSO entry is shown only when SSO login is enabled and an SSO login URL is stored.
        if (UserSession.getInstance().isSsoLoginEnabled() && !StringUtils.isEmpty(UserSession.getInstance().getSsoLoginUrl())) {
            ssoLoginLayout.setVisibility(View.VISIBLE);
        } else {
            ssoLoginLayout.setVisibility(View.GONE);
        }
    }

    private void initLoginViews() {
        loginButton = (Button) findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        // Starts disabled; updateLoginButtonState enables it once the inputs are long enough.
        loginButton.setEnabled(false);

        ((TextView) findViewById(R.id.tv_get_password)).setOnClickListener(this);

        userNameInput = (EditText) findViewById(R.id.et_user_name);
        passwordInput = (EditText) findViewById(R.id.et_password);

        userNameInput.addTextChangedListener(new SplashInputWatcher(this));
        passwordInput.addTextChangedListener(new SplashFieldWatcher(this));

        loadingDialog = DialogUtils.createLoadingDialog(this);
    }

    final void updateLoginButtonState() {
        var userNameLength = userNameInput.length();
        var passwordLength = passwordInput.length();
        // Example: the user name "a" with the password "12345" keeps the button disabled; a sixth
        // password character enables it.
        if (userNameLength < 1 || passwordLength < 6) {
            loginButton.setEnabled(false);
        } else {
            loginButton.setEnabled(true);
        }
    }

    private void initViews() {
		setContentView(LayoutInflater.from(this).inflate(R.layout.activity_splash, null));
		((ImageView)findViewById(R.id.iv_root)).setImageResource(R.drawable.bg_splash_common);
		// Cleared here so a recreated activity does not inherit the destroyed state.
		destroyed = false;

		loginLayout = (RelativeLayout) findViewById(R.id.rl_login);

        ssoLoginLayout = (LinearLayout) findViewById(R.id.ll_sso_login);
        // Hidden until updateSsoVisibility checks the session settings.
        ssoLoginLayout.setVisibility(View.GONE);

		splashRoot = (ImageView) findViewById(R.id.splash_root);
		splashRoot.setVisibility(View.GONE);
		scrollLayout = (FrameLayout) findViewById(R.id.scrool_layout);
		findViewById(R.id.btn_start).setOnClickListener(this);

		//测试环境显示特定的title
		if (AppConfig.isTestEnvironment) {
			((TextView) findViewById(R.id.tv_title)).setText("测试环境  " + BuildInfo.getVersionName() + "  sid=" + AppConfig.sid);
		}

		adJumpLayout = (LinearLayout) findViewById(R.id.ll_ad_jump);
		// The ad skip area starts hidden and is clickable through this activity's onClick.
		adJumpLayout.setVisibility(View.GONE);
		adJumpLayout.setOnClickListener(this);

		adSplashView = (ImageView) findViewById(R.id.ad_splash_root);
		adSplashView.setOnClickListener(this);

		adJumpText = (TextView) findViewById(R.id.tv_ad_jump);

		initEducationScroll();
		initLoginViews();

	}

	private void routeAfterDelay(long createTime) {
		var action = getIntent().getAction();
		// Re-login: the login form opens at once unless the ad was tapped, and no splash message
		// or ad is loaded.
		if (RE_LOGIN_ACTION.equals(action)) {
			if (!adClicked) {
				enterLoginScreen();
			}
			pendingMessage = null;
		} else if (OTHER_DEVICES_LOGIN_ACTION.equals(action)) {
			// Other-device login is handed to mainHandler straight away, without the minimum
			// splash delay.
			mainHandler.sendEmptyMessage(MSG_OTHER_DEVICES_LOGIN);
			pendingMessage = null;
		} else {
			// Normal start: request the splash message and the ad, then schedule entry after the
			// remaining splash time.
			loadSplashMessage();
			loadAdItem();
			var delayMillis = minSplashMillis - createTime;
			if (delayMillis > 0) {
				mainHandler.sendEmptyMessageDelayed(MSG_ENTER_MAIN, delayMillis);
			} else {
				mainHandler.sendEmptyMessage(MSG_ENTER_MAIN);
			}
		}
	}

	final void loadAdImage() {
		// Expects adItem to be set already. An empty pic skips the ad through MSG_SKIP_AD.
		var pic = adItem.pic;
		if (!StringUtils.isEmpty(pic)) {
			// The display is reported before the image load starts, so it is counted even if the
			// load fails.
			AdManager.getInstance().reportShow(adItem.id);
			adSplashView.setVisibility(View.VISIBLE);
			adTarget = new SplashImageTarget(this, adSplashView);
			// The placeholder and the error image both use the common splash background, so a
			// failed load still shows that background.
			Glide.with(this)
					.load(pic)
					.error(R.drawable.bg_splash_common)
					.placeholder(R.drawable.bg_splash_common)
					.into(adTarget);// 加载完到的目标
		} else {
			mainHandler.sendEmptyMessage(MSG_SKIP_AD);
		}
	}

	final void enterApp() {
		// The guide runs for a result; RESULT_OK from it calls enterApp again, and by then the
		// guide flag is normally cleared.
		if (shouldShowGuide()) {
			Intent intent = new Intent(this, ShowPhotosActivity.class);
			this.startActivityForResult(intent, 0);
		} else {
			if (SessionUtils.isLoggedIn()) {
				SessionUtils.routeToHome(this, true);
			} else {
				enterLoginScreen();
			}
			// The intro scroll is hidden only when leaving for home or login, not when the guide
			// is shown.
			scrollLayout.setVisibility(View.GONE);
		}
	}

	private void enterLoginScreen() {
		bindLoginClickListeners();
		loginLayout.setVisibility(View.VISIBLE);
		// A stored login error is shown once, then cleared so later entries do not repeat it.
		String errMsg = UserSession.getInstance().getLoginErrorMessage();
		if (!StringUtils.isEmpty(errMsg)) {
			showMessageDialog(errMsg);
			UserSession.getInstance().setLoginErrorMessage("");
		}
		showStatusBar();
	}

	private void showStatusBar() {
		var attrs = getWindow().getAttributes();
		// Clears fullscreen and no-limits layout so the status bar reappears over the login form.
		attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setAttributes(attrs);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

    private void showMessageDialog(String message) {
        var dialog = DialogUtils.createDialogWithTitle(this, AppConfig.dialogTitle, message, "确定", null, new DismissDialogClickListener(this));
        // The dialog can be closed only with its button, not by touching outside it or pressing
        // back.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void loadSplashMessage() {
        // Clears the previous message and step before the new request, so stale data is not used.
        pendingMessage = null;
        loadStep = 0;
        AdManager.getInstance().loadSplashMessage(new SplashStringCallback(this));

    }

    private void loadAdItem() {
        AdManager.getInstance().loadSplashAd(new SplashAdItemCallback(this));
    }

    private void bindLoginClickListeners() {
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.btn_login_dongshi).setOnClickListener(this);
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
		// Marked as destroyed before super. The loading dialog is dismissed so its window is not
		// left on a finished activity.
		destroyed = true;
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_login: {
				var account = userNameInput.getText().toString();
				var password = passwordInput.getText().toString();
				// Guards against empty fields even when the button is enabled; a non-empty pair
				// shows the loading dialog and starts the login.
				if (StringUtils.isEmpty(account) || StringUtils.isEmpty(password)) {
					ToastUtils.show(R.string.tip_please_input);
				} else {
					loadingDialog.show();
					loginWithAccount(account, password);
				}
				break;
			}
			case R.id.tv_get_password:
				startActivity(new Intent(this, GetPasswordActivity.class));
				break;

			case R.id.btn_start:
				// Clears the intro flag and the guide flag for the current theme mode, so the
				// enterApp call below goes past the guide.
				UserSession.getInstance().setShowIntro(false);
				if (ThemeManager.getInstance().isSecondaryMode()) {
					UserSession.getInstance().setShowSecondaryGuide(false);
				} else {
					UserSession.getInstance().setShowGuide(false);
				}

				enterApp();
				break;
			case R.id.ad_splash_root:
				// The ad target URL gets the app parameters appended. Without a login, it is
				// started for a result so that RESULT_OK leads into enterApp.
				adClicked = true;
				Intent intentLink = new Intent(this, WebViewActivity.class);
				intentLink.putExtra("url", adItem.url + "&" + AppConfig.getUrlParams());
				intentLink.putExtra("hideRightButton", true);
				intentLink.putExtra("type", 12);
				if (SessionUtils.isLoggedIn()) {
					startActivity(intentLink);
				} else {
					startActivityForResult(intentLink, 0);
				}
				break;

			case R.id.ll_ad_jump:
				// Skipping goes through the same handler message used when the ad has no image.
				mainHandler.sendEmptyMessage(MSG_SKIP_AD);
				break;
			case R.id.tv_register:
				startActivity(new Intent(this, RegisterActivity.class));
				break;
			case R.id.btn_login_dongshi:
				// SSO login opens in a web view with login checking turned off, since the user is
				// not signed in yet.
				Intent loginDongshiIntent = new Intent(this, WebViewActivity.class);
				loginDongshiIntent.putExtra("title", "示例云账号登录");
				loginDongshiIntent.putExtra("needCheckLogin", false);
				loginDongshiIntent.putExtra("url", UserSession.getInstance().getSsoLoginUrl());
				startActivity(loginDongshiIntent);
				break;
			default:
				break;
		}
	}

	private void loginWithAccount(String account, String password) {
		ThemeManager.getInstance().login(account, password, new AccountLoginCallback(this));
	}

	/**
	 * 初始化教育滚动条
	 */
	private void initEducationScroll() {
		ScrollLayout layout = (ScrollLayout) findViewById(R.id.scr_education);
		layout.setPageCount(introPageCount);
		layout.setPageListener(new ScrollPageListener(this));
	}

	/**
	 * 根据页面序号更新导航小圆点
	 *
	 * @param pageNum 页面序号
	 */
	final void updatePageIndicator(int pageNum) {
		// The indicators are looked up once on the first call and reused.
		if (pageIndicators == null) {
			pageIndicators = new ImageView[introPageCount];
			pageIndicators[0] = (ImageView) findViewById(R.id.face_iamge_button0);
			pageIndicators[1] = (ImageView) findViewById(R.id.face_iamge_button1);
			pageIndicators[2] = (ImageView) findViewById(R.id.face_iamge_button2);
			pageIndicators[3] = (ImageView) findViewById(R.id.face_iamge_button3);
		}

		// 更新选中图片引导
		for (int i = 0; i < pageIndicators.length; i++) {
			// A pageNum outside 0..3 leaves every dot in the unselected state.
			if (i == pageNum) {
				// 滚到的当前页
				pageIndicators[i].setBackgroundResource(R.drawable.icon_pagenumber_press);
			} else {
				pageIndicators[i].setBackgroundResource(R.drawable.icon_pagenumber_nor);
			}
		}
	}

	private void initScreenMetrics() {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Each metric is stored only while its saved value is still 0, so the first values
		// recorded are kept.
		if (UserSession.getInstance().getScreenWidth() == 0) {
			UserSession.getInstance().setScreenWidth(metric.widthPixels);
		}
		if (UserSession.getInstance().getScreenHeight() == 0) {
			UserSession.getInstance().setScreenHeight(metric.heightPixels);
		}
		if (UserSession.getInstance().getXdpi() == 0) {
			UserSession.getInstance().setXdpi(metric.xdpi);
		}
		if (UserSession.getInstance().getDensity() == 0) {
			UserSession.getInstance().setDensity(metric.density);
		}

		if (UserSession.getInstance().getContentWidthDp() == 0) {
			// Content width is the screen width less 15 dp on each side, in dp. Example: 1080 px
			// at density 3 gives (1080 − 90) / 3 = 330.
			float width = (metric.widthPixels - 15 * 2 * metric.density);
			int dp = (int) (width / metric.density);
			UserSession.getInstance().setContentWidthDp(dp);
		}
	}

	/**
	 * 用户按返回键二次确认退出
	 */
	@Override
	public void onBackPressed() {
		// The app exits only on a second back press within the interval; the first press shows a
		// toast.
		if (confirmExit()) {
			AppConfig.onAppExit();
			super.onBackPressed();
		}
	}

	/**
	 * 确认退出
	 */
	private boolean confirmExit() {
		// Since lastBackPressMillis starts at 0, the first press always falls into the else branch
		// and records its time.
		if ((System.currentTimeMillis() - lastBackPressMillis) < EXIT_CONFIRM_INTERVAL) {
			return true;
		} else {
			lastBackPressMillis = System.currentTimeMillis();
			ToastUtils.showText("再按一次退出程序");
			return false;
		}
	}

	/**
	 * 处理点击退出系统最后一次按键时间
	 */
	private long lastBackPressMillis = 0;

	private void refreshSession() {
		ThemeManager.getInstance().refreshSession();
	}

	private void requestSsoInfo() {
		// SSO info is requested only for a stored user when the saved SSO info is empty.
		if (UserSession.getInstance().getUid() > 0 && SessionStore.getInstance().getSsoInfo().equals("")) {
			ThemeManager.getInstance().requestSsoInfo(new SplashResultCallback(this));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// RESULT_OK from any request, the guide or the ad web view, continues into enterApp.
		if (resultCode == Activity.RESULT_OK) {
			enterApp();
		}
	}

	/**
	 * 是否显示引导界面
	 */
	private boolean shouldShowGuide() {
		// Reads the guide flag that belongs to the current theme mode.
		return ThemeManager.getInstance().isSecondaryMode() ? UserSession.getInstance().isShowSecondaryGuide() : UserSession.getInstance().isShowGuide();
	}

	@Override
	public void finish() {
		super.finish();
		// The exit animation is set after super.finish, so it applies to this activity's close.
		this.overridePendingTransition(R.anim.anim_activity_stay, R.anim.anim_activity_main_out);
	}
}
