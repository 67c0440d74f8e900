/*
 * Base fragment that gives its subclasses shared screen plumbing: a check of JSON server replies
 * that toasts any error, an empty-state tips panel, several title-bar layouts with theme
 * colouring, a network-error banner and a temperature label. Subclasses must call setRootView with
 * their inflated view, because the banner, temperature, right-button and hide helpers, as well as
 * both receivers, work on that stored view. onViewCreated registers a connectivity receiver with
 * the activity and a weather receiver with LocalBroadcastManager, and onDestroy unregisters both.
 * onResume and connectivity changes drive the banner, while the weather broadcast refreshes the
 * temperature text.
 */
package com.belsatra.weixiao21325.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.AlbumController3;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.feature.ThemeManager;
import com.belsatra.weixiao21325.controller.utils.JsonUtils;
import com.belsatra.weixiao21325.controller.utils.NetworkUtils;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.controller.utils.ToastUtils;
import com.belsatra.weixiao21325.model.settings.UserSession;

public abstract class BaseFragment extends Fragment {
	protected boolean hasLoaded;
	long timestamp;
	/**
	 * Target of connectivity changes: ConnectionStateChangedReceiver posts message 1 to it with a
	 * 500 ms delay. One handler is created per fragment instance and holds a reference to this
	 * fragment.
	 */
	Handler handler = new RefreshHandler(BaseFragment.this);

	/**
	 * Returns true only when the fragment is attached to an activity and JsonUtils reports the
	 * reply as a success. A null reply toasts the generic network-or-server error; a failed reply
	 * toasts its own message, or nothing when that message is empty; a detached fragment returns
	 * false without any toast.
	 */
	protected boolean checkResult(String jsonObj) {
		if (getActivity() != null) {
			if (jsonObj == null) {
				ToastUtils.showToast(getString(R.string.network_or_server_error));
			} else {
				if (!JsonUtils.isSuccess(jsonObj)) {
					String errString = JsonUtils.getMessage(jsonObj);
					if (!TextUtils.isEmpty(errString)) {
						ToastUtils.showToast(errString);
					}
				} else {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 初始化View控件
	 */
	protected abstract void initViews(View rootView);

	/**
	 * 初始化内容
	 */
	protected abstract void setupContent();

	/**
	 * 内容未加载的时候显示的提示界面（子类的fragment也会用到该方法）
	 * @param rootView
	 */
	public void showTips(View rootView, String text) {
		// A null root view, or a layout without the rl_tips panel, makes this a no-op; the icon
		// and text views are each optional inside the panel.
		if (rootView != null) {
			LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.rl_tips);
			if (ll != null) {
				ll.setVisibility(View.VISIBLE);

				View tipsIcon = rootView.findViewById(R.id.iv_tips_icon);
				if (tipsIcon != null) {
					tipsIcon.setVisibility(View.VISIBLE);
				}

				View tipsText = rootView.findViewById(R.id.tv_tips_text);
				if (tipsText != null) {
					((TextView)tipsText).setText(text);
				}

				// Text equal to the network-error string switches the icon to the network-error
				// drawable; any other text leaves whatever icon is currently set.
				if (getString(R.string.network_or_server_error).equals(text)) {
					setTipsIcon(rootView, R.drawable.icon_network_error);
				}
			}
		}
	}

	public void setTipsIcon(View rootView, int resId) {
		// The drawable goes in as the view's background, not its image source; rootView must be
		// non-null here, since it is not checked.
		ImageView v = (ImageView) rootView.findViewById(R.id.iv_tips_icon);
		if (v != null) {
			v.setBackgroundResource(resId);
		}
	}

	/**
	 * 隐藏提示界面
	 * @param rootView
	 */
	public void hideTips(View rootView) {
		// Hides only the panel and leaves the icon and text as they were, so the next showTips
		// call sets the text again.
		if (rootView != null) {
			LinearLayout v = (LinearLayout) rootView.findViewById(R.id.rl_tips);
			if (v != null) {
				v.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 初始化子页面的标题栏
	 *
	 * @param rootView             子页面的view
	 * @param barText              中间textView.text
	 * @param rightBtnId           右侧按钮的图片，-1表示不显示
	 * @param rightOnClickListener 右侧按钮的点击事件
	 */
	protected void setupTitleBar(View rootView, String barText, int rightBtnId,
								 OnClickListener rightOnClickListener) {
		TextView tvTitle = (TextView) rootView.findViewById(R.id.sub_title_bar_tv_title);

		if (null != tvTitle) {
			// Titles longer than 12 characters drop to 16.7sp: a 13-character title shrinks while
			// a 12-character one keeps the layout size. A shorter title does not restore a size
			// set earlier on the same view.
			if (barText != null && barText.length() > 12) {
				tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.7f);

			}
			tvTitle.setText(barText);
		}

		LinearLayout rightBtnLayout = (LinearLayout) rootView.findViewById(R.id.sub_title_bar_ll_btn_right);
		// This bar uses the image button inside sub_title_bar_ll_right, so the text-style right
		// button is hidden.
		if (rightBtnLayout != null) rightBtnLayout.setVisibility(View.GONE);

		RelativeLayout titleBarLL = (RelativeLayout) rootView.findViewById(R.id.sub_title_bar_ll_left);
		RelativeLayout titleBarLR = (RelativeLayout) rootView.findViewById(R.id.sub_title_bar_ll_right);
		// Theme colours go on before the visibility changes below; applyTitleBarTheme needs the
		// title, rl_title and right text-button views to exist.
		applyTitleBarTheme(rootView, titleBarLL, titleBarLR);

		ImageView imgView = (ImageView) rootView.findViewById(R.id.sub_title_bar_img_right);
		if (imgView != null) {
			// -1 means no right button: the container becomes INVISIBLE, which keeps its layout
			// space, rather than GONE. The container is only touched when the image view itself
			// exists.
			if (rightBtnId != -1) {
				imgView.setBackgroundResource(rightBtnId);
				titleBarLR.setVisibility(View.VISIBLE);
			} else if (titleBarLR != null) {
				titleBarLR.setVisibility(View.INVISIBLE);
			}
		}

		if (titleBarLL != null) {
			// The left container finishes the hosting activity outright.
			titleBarLL.setOnClickListener(new FinishActivityClickListener(BaseFragment.this));
		}
		// A null listener clears any click listener already on the right container.
		if (titleBarLR != null)
			titleBarLR.setOnClickListener(rightOnClickListener);


		LinearLayout llTitleBarTop = (LinearLayout) rootView
				.findViewById(R.id.ll_title_bar_top);
		if (llTitleBarTop != null) {
			// The top spacer is shown on API 19 (KitKat) and above and removed on older releases.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
				llTitleBarTop.setVisibility(View.VISIBLE);
			else
				llTitleBarTop.setVisibility(View.GONE);
		}

	}

	/**
	 * These convenience overloads all forward to the seven-argument form, passing -1 for an absent
	 * button and null for an absent avatar or listener.
	 */
	public void setTitleBar(String titleName, String avatarPath, View.OnClickListener onLeftClickListener) {
		setTitleBar(titleName, avatarPath, onLeftClickListener, -1, null, -1, null);

	}

	public void setTitleBar(String titleName, int rightBtnId, View.OnClickListener onRightClickListener) {
		setTitleBar(titleName, null, null, rightBtnId, onRightClickListener, -1, null);
	}

	public void setTitleBar(String titleName, int rightBtnId, View.OnClickListener onRightClickListener,
	                        int rightBtnId1, View.OnClickListener onRightClickListener1) {
		setTitleBar(titleName, null, null, rightBtnId, onRightClickListener, rightBtnId1, onRightClickListener1);
	}

	public void setTitleBar(String titleName) {
		setTitleBar(titleName, null, null, -1, null, -1, null);
	}

	/**
	 * Fills the v3 title bar in the stored rootView, so setRootView must have run and the layout
	 * must contain every view looked up here, as none is null-checked. An empty title keeps the
	 * current text, a null listener keeps any listener already set, and -1 hides a right icon
	 * while any other id shows it as that icon's background.
	 */
	public void setTitleBar(String titleName, String avatarUrl, OnClickListener onLeftClickListener, int rightBtnId,
	                        OnClickListener onRightClickListener, int rightBtnId2, OnClickListener onRightClickListener2) {
		TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
		ImageView ivRightBtnFirst = (ImageView) rootView.findViewById(R.id.iv_right_btn_first);
		ImageView ivRightBtnSecond = (ImageView) rootView.findViewById(R.id.iv_right_btn_second);
		FrameLayout flSchoolUserAvatar = (FrameLayout) rootView.findViewById(R.id.fl_school_user_avatar);
		ImageView ivAvatar = (ImageView) rootView.findViewById(R.id.iv_user_avatar);

		TextView tvTem = (TextView) rootView.findViewById(R.id.tv_tem);
		// The temperature is read from the session each time the bar is set; WeatherReceiver
		// updates the same label later.
		tvTem.setText(UserSession.getInstance().getTemperature());

		if (onRightClickListener != null) {
			ivRightBtnFirst.setOnClickListener(onRightClickListener);
		}

		if (onRightClickListener2 != null) {
			ivRightBtnSecond.setOnClickListener(onRightClickListener2);
		}

		if (!StringUtils.isEmpty(titleName)) {
			tvTitle.setText(titleName);
		}
		// avatarUrl only decides visibility: the image itself is loaded from the session by
		// SessionUtils, not from this value.
		if (StringUtils.isEmpty(avatarUrl)) {
			flSchoolUserAvatar.setVisibility(View.GONE);
		} else {
			SessionUtils.loadUserAvatarNoClick(getActivity(), ivAvatar);
			flSchoolUserAvatar.setVisibility(View.VISIBLE);
		}

		if (onLeftClickListener != null) {
			ivAvatar.setOnClickListener(onLeftClickListener);
		}

		if (rightBtnId == -1) {
			ivRightBtnFirst.setVisibility(View.GONE);
		} else {
			ivRightBtnFirst.setVisibility(View.VISIBLE);
			ivRightBtnFirst.setBackgroundResource(rightBtnId);
		}

		if (rightBtnId2 == -1) {
			ivRightBtnSecond.setVisibility(View.GONE);
		} else {
			ivRightBtnSecond.setVisibility(View.VISIBLE);
			ivRightBtnSecond.setBackgroundResource(rightBtnId2);
		}
	}

	public void setRightButton(String text, OnClickListener onRightClickListener) {
		TextView tvRight = (TextView) rootView.findViewById(R.id.tv_right_btn_first);
		if (tvRight != null) {
			// Empty or null text hides the text button; any other text shows it.
			if (StringUtils.isEmpty(text)) {
				tvRight.setVisibility(View.GONE);
			} else {
				tvRight.setVisibility(View.VISIBLE);
			}
			// A given listener is attached and the text gets one colour resource; null keeps any
			// earlier listener and switches to the other colour.
			if (onRightClickListener != null) {
				tvRight.setOnClickListener(onRightClickListener);
				tvRight.setTextColor(getResources().getColor(R.color.v3_title_right_text_white_p));
			} else {
				tvRight.setTextColor(getResources().getColor(R.color.v3_title_right_text_white_d));
			}

		}
	}

	/**
	 * 初始化带文字右按钮的标题栏
	 *
	 * @param rootView             子页面的view
	 * @param barText              中间textView.text
	 * @param rightBtnText         右侧按钮的文字
	 * @param rightOnClickListener 右侧按钮的点击事件
	 */
	protected void setupTextTitleBar(View rootView, String barText, String rightBtnText,
	                                 OnClickListener rightOnClickListener) {


		TextView tvTitle = (TextView) rootView.findViewById(R.id.sub_title_bar_tv_title);

		if (null != tvTitle) {
			// Same 12-character threshold and 16.7sp size as setupTitleBar.
			if (barText != null && barText.length() > 12) {
				tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.7f);

			}
			tvTitle.setText(barText);
		}


		RelativeLayout titleBarLL = (RelativeLayout) rootView.findViewById(R.id.sub_title_bar_ll_left);
		RelativeLayout titleBarLR = (RelativeLayout) rootView.findViewById(R.id.sub_title_bar_ll_right);
		applyTitleBarTheme(rootView, titleBarLL, titleBarLR);

		// The image-style right container is removed entirely here, since the text button takes
		// its place.
		if (titleBarLR != null) {
			titleBarLR.setVisibility(View.GONE);
		}

		LinearLayout rightBtnLayout = (LinearLayout) rootView.findViewById(R.id.sub_title_bar_ll_btn_right);
		TextView titleBarBtnright = (TextView) rootView.findViewById(R.id.sub_title_bar_btn_right);
		// Empty or null rightBtnText leaves the text button INVISIBLE, still holding its space;
		// otherwise its text is set and it is shown.
		if (!StringUtils.isEmpty(rightBtnText)) {
			if (titleBarBtnright != null) {
				titleBarBtnright.setText(rightBtnText);
			}
			if (rightBtnLayout != null) {
				rightBtnLayout.setVisibility(View.VISIBLE);
			}
		} else {
			if (rightBtnLayout != null) {
				rightBtnLayout.setVisibility(View.INVISIBLE);
			}
		}

		if (titleBarLL != null) {
			// Unlike setupTitleBar, the left container here gets a BackClickListener instead of
			// finishing the activity.
			titleBarLL.setOnClickListener(new BackClickListener(BaseFragment.this));
		}
		if (rightBtnLayout != null) {
			// Set even when null, which clears an earlier listener.
			rightBtnLayout.setOnClickListener(rightOnClickListener);
		}

		LinearLayout llTitleBarTop = (LinearLayout) rootView.findViewById(R.id.ll_title_bar_top);
		if (llTitleBarTop != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
				llTitleBarTop.setVisibility(View.VISIBLE);
			else
				llTitleBarTop.setVisibility(View.GONE);
		}

	}

	protected void setupTitleOnly(View rootView, String title) {
		TextView tvTitle = (TextView) rootView.findViewById(R.id.sub_title_bar_tv_title);
		// Passing nulls makes applyTitleBarTheme look up both side containers itself; apart from
		// theming, only the title text and size change, and buttons and listeners are left
		// untouched.
		applyTitleBarTheme(rootView, null, null);
		if (tvTitle != null) {
			if (title != null && title.length() > 12) {
				tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.7f);
			}
			tvTitle.setText(title);
		}
	}

	/**
	 * This and the following visibility and listener helpers act on the root view passed in, not
	 * the stored one, and do nothing when the target view is missing.
	 */
	public void setLeftVisibility(View rootView, int visibility) {
		RelativeLayout left = (RelativeLayout) rootView.findViewById(R.id.sub_title_bar_ll_left);
		if (left != null) {
			left.setVisibility(visibility);
		}
	}

	public void setNewVisibility(View rootView, int visibility) {
		ImageView view = (ImageView) rootView.findViewById(R.id.iv_new);
		if (view != null) {
			view.setVisibility(visibility);
		}
	}

	public void setRightVisibility(View rootView, int visibility) {
		RelativeLayout left = (RelativeLayout) rootView.findViewById(R.id.sub_title_bar_ll_right);
		if (left != null) {
			left.setVisibility(visibility);
		}
	}

	public void setLeftClickListener(View rootView, OnClickListener clickListener) {
		RelativeLayout left = (RelativeLayout) rootView.findViewById(R.id.sub_title_bar_ll_left);
		if (left != null) {
			left.setOnClickListener(clickListener);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Receivers are registered before super. The fragment is attached here, so getActivity is
		// usable, and each register method first drops any earlier receiver, so a view created
		// again does not register twice.
		registerConnectionReceiver();
		registerWeatherReceiver();
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		// Pairs with the registrations in onViewCreated; each unregister runs while the fragment
		// is still attached, so getActivity still returns the activity.
		unregisterConnectionReceiver();
		unregisterWeatherReceiver();
		super.onDestroy();
	}

	/**
	 * Reacts to system connectivity broadcasts, but only once setRootView has supplied a view; the
	 * actual handling is deferred by 500 ms to the handler.
	 */
	public class ConnectionStateChangedReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (rootView != null) {
				handler.sendEmptyMessageDelayed(1, 500);
			}

		}
	}

	private ConnectionStateChangedReceiver connectionReceiver;

	private void registerConnectionReceiver() {
		// Dropping the previous receiver first keeps at most one connectivity registration per
		// fragment.
		unregisterConnectionReceiver();
		connectionReceiver = new ConnectionStateChangedReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		getActivity().registerReceiver(connectionReceiver, intentFilter);
	}

	private void unregisterConnectionReceiver() {
		// Nulling the field after unregistering makes a second call a no-op, so the same receiver
		// is never unregistered twice.
		if (connectionReceiver != null) {
			getActivity().unregisterReceiver(connectionReceiver);
			connectionReceiver = null;
		}
	}

	/**
	 * Shared by the title, banner, temperature and receiver code; subclasses keep their own root
	 * view field and copy it in through setRootView.
	 */
	private View rootView;

	public void setRootView(View rootView) {
		this.rootView = rootView;
	}

	/**
	 * true reveals the network-error banner; false hides it and tells AlbumController3 the network
	 * is available. That notification is sent on every call with false, including each onResume
	 * while online, but nothing happens without a root view or banner.
	 */
	void showNetworkError(boolean show, int reason) {
		if (rootView != null) {
			LinearLayout llNetworkError = (LinearLayout) rootView.findViewById(R.id.ll_network_error);
			if (llNetworkError != null) {
				if (show) {
					if (llNetworkError != null) {
						llNetworkError.setVisibility(View.VISIBLE);
					}
				} else {
					if (llNetworkError != null) {
						llNetworkError.setVisibility(View.GONE);
					}
					AlbumController3.getInstance().onNetworkAvailable();
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onStart();
		// The banner state is recomputed on every resume from NetworkUtils, so it reflects changes
		// made while the fragment was paused.
		showNetworkError(!NetworkUtils.isNetworkAvailable(getActivity()), 0);
	}

	/**
	 * Colours the sub title bar for either the bureau theme reported by ThemeManager or the
	 * default one. Null containers are looked up in the given root view; the title, rl_title, both
	 * side containers and the right text-button layout must all exist, as none is null-checked.
	 */
	public void applyTitleBarTheme(View rootView, RelativeLayout titleBarLL, RelativeLayout titleBarLR) {
		TextView tvTitle = (TextView) rootView.findViewById(R.id.sub_title_bar_tv_title);
		RelativeLayout rlTitle = (RelativeLayout) rootView.findViewById(R.id.rl_title);
		LinearLayout rightBtnLayout = (LinearLayout) rootView.findViewById(R.id.sub_title_bar_ll_btn_right);

		if (titleBarLL == null) {
			titleBarLL = (RelativeLayout) rootView.findViewById(R.id.sub_title_bar_ll_left);
		}

		if (titleBarLR == null) {
			titleBarLR = (RelativeLayout) rootView.findViewById(R.id.sub_title_bar_ll_right);
		}

		if (ThemeManager.getInstance().isBureauTheme()) {
			tvTitle.setTextColor(getActivity().getResources().getColor(R.color.white));
			rlTitle.setBackgroundResource(R.color.bureau_common_title_bg);

			titleBarLL.setBackgroundResource(R.drawable.sel_bureau_btn_title);
			titleBarLR.setBackgroundResource(R.drawable.sel_bureau_btn_title);
			rightBtnLayout.setBackgroundResource(R.drawable.sel_bureau_btn_title);
		} else {
			tvTitle.setTextColor(getActivity().getResources().getColor(R.color.button_white_abovetext_color));
			rlTitle.setBackgroundResource(R.color.white);
			titleBarLL.setBackgroundResource(R.drawable.sel_btn_title);
			titleBarLR.setBackgroundResource(R.drawable.sel_btn_title);
			rightBtnLayout.setBackgroundResource(R.drawable.sel_btn_title);
		}

	}

	/**
	 * Local broadcast action that makes WeatherReceiver refresh the temperature label.
	 */
	public static final String WEATHER_LOAD_COMPLETE = "WEATHER_LOAD_COMPLETE";

	private void registerWeatherReceiver() {
		unregisterWeatherReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(WEATHER_LOAD_COMPLETE);
		weatherReceiver = new WeatherReceiver();
		// Registered through LocalBroadcastManager, so only broadcasts sent within this app's
		// process reach it.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(weatherReceiver, filter);
	}

	private void unregisterWeatherReceiver() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(weatherReceiver);
	}

	private WeatherReceiver weatherReceiver;

	private class WeatherReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The new value is re-read from UserSession, not from the intent; the stored rootView
			// must already be set.
			if (WEATHER_LOAD_COMPLETE.equals(intent.getAction())) {
				TextView tvTem = (TextView) rootView.findViewById(R.id.tv_tem);
				if (tvTem != null) {
					tvTem.setText(UserSession.getInstance().getTemperature());
				}
			}
		}
	}

	public void hideTitleV3() {
		// Both hide helpers need setRootView to have been called; a missing target view is
		// ignored.
		View v = rootView.findViewById(R.id.ll_title_v3);
		if (v != null) {
			v.setVisibility(View.GONE);
		}
	}

	public void hideTitleParent() {
		View v = rootView.findViewById(R.id.rl_title_parent);
		if (v != null) {
			v.setVisibility(View.GONE);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
}
