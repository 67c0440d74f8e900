/*
 * Lets the user pick a look for a child from five styles, shown as a zooming ViewPager and a
 * horizontal strip of thumbnails. onCreate reads the child id, sex and VIP state from the intent
 * and builds the views. It then creates default style entries and asks GrowthController for the
 * child's saved style through ChildrenStyleCallback. Once growthStyle is filled, setupViewPager
 * and populateStyleItems render it. saveStyleAndNotify commits a choice and broadcasts the change,
 * showVipDialog shows a message dialog, and a local receiver keeps vipState and the VIP prompts
 * current while the activity lives.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.AppConfig;
import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.GrowthController;
import com.belsatra.weixiao21325.model.jentity.ChooseChildStyleEntity;
import com.belsatra.weixiao21325.model.jentity.GrowthStyleEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.activity.BaseActivity;
import com.belsatra.weixiao21325.view.activity.other.VIPWebViewActivity;
import com.belsatra.weixiao21325.view.adapter.ChildStylePagerAdapter;
import com.belsatra.weixiao21325.view.customview.DialogUtils;
import com.belsatra.weixiao21325.view.customview.ViewPagerForScrollView;

import java.util.ArrayList;

public class ChooseChildrenStyleActivity extends BaseActivity {
	public static final String VIP_DATA_CHANGE_ACTION = "ACTION_VIP_DATA_CHANGE";

	/**
	 * Drawables for male children, indexed by style id 0 to 4 in the same order as styleNames and
	 * femaleImages, so the three arrays must keep the same length and order.
	 */
	private int[]	maleImages			= { R.drawable.icon_style_sport_male, R.drawable.icon_style_summer_live_male,
			R.drawable.icon_style_good_student_male, R.drawable.icon_style_young_school_male, R.drawable.icon_style_magic_school_male };
	private int[]	femaleImages		= { R.drawable.icon_style_sport_female, R.drawable.icon_style_summer_live_female,
			R.drawable.icon_style_good_student_female, R.drawable.icon_style_young_school_female, R.drawable.icon_style_magic_school_female };
	/**
	 * Display names for the five styles; loadStyles reads exactly five entries, so adding a style
	 * means growing all three arrays together.
	 */
	private String[] styleNames		= { "运动宝贝", "夏日生活", "三好学生", "青葱校园", "魔法学院" };

	RelativeLayout				pagerContainer;
	ViewPagerForScrollView		viewPager;
	HorizontalScrollView		styleScroll;
	private LinearLayout		styleContainer;
	private LinearLayout		vipOpenLayout;
	RelativeLayout				loadingLayout;
	TextView					styleButton;
	
	private LinearLayout bottomLayout;
	
	ArrayList<View>				styleViews			= new ArrayList<View>();
	ArrayList<ChooseChildStyleEntity>	styleEntities		= new ArrayList<ChooseChildStyleEntity>();

	/**
	 * Sex code from the intent: 1 picks maleImages and 2 picks femaleImages; it defaults to 1 when
	 * the extra is missing.
	 */
	private long				sex;

	/**
	 * VIP code from the intent or from VIP_DATA_CHANGE_ACTION broadcasts; 1 and 2 count as VIP,
	 * every other value as non-VIP.
	 */
	int vipState;
	long childId;
	GrowthController			growthController;
	Dialog						loadingDialog;
	private ChildStylePagerAdapter styleAdapter;
	GrowthStyleEntity growthStyle;
	/**
	 * Image number that saveStyleAndNotify copies into growthStyle.image_num.
	 */
	int imageNum = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_choose_child_style);
		growthController = new GrowthController();

		// Extras must be read before initViews, because updateVipVisibility inside it depends on
		// vipState.
		readIntentExtras();
		initViews();
		loadStyles();
		registerVipReceiver();
	}

	/**
	 * Missing extras fall back to child id 0, sex 1 and VIP state 0.
	 */
	private void readIntentExtras() {
		childId = getIntent().getLongExtra("cid", 0L);
		this.sex = getIntent().getLongExtra("sex", 1L);
		vipState = getIntent().getIntExtra("vip", 0);
	}

	private void initViews() {
		setNeedSetTitleColor(false);
		updateSubTitleBar("个性装扮", -1, null);
		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
		loadingLayout.setVisibility(View.VISIBLE);
		viewPager = (ViewPagerForScrollView) findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(pageChangeListener);
		pagerContainer = (RelativeLayout) findViewById(R.id.viewPagerContainer);

		styleContainer = (LinearLayout) findViewById(R.id.ll_choose_style);
		vipOpenLayout = (LinearLayout) findViewById(R.id.ll_open_vip);
		styleButton = (TextView) findViewById(R.id.tv_set_style);
		styleScroll = (HorizontalScrollView) findViewById(R.id.hl_choose_style);
		bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
		
		styleButton.setOnClickListener(clickListener);
		vipOpenLayout.setOnClickListener(clickListener);
		updateVipVisibility();

		loadingDialog = DialogUtils.createLoadingDialog(this);
	}
	
	/**
	 * VIP states 1 and 2 hide both the open-VIP entry and the bottom bar; any other value,
	 * including the default 0, shows them.
	 */
	private void updateVipVisibility() {
		if (vipState == 1 || vipState == 2) {
			vipOpenLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
		} else {
			vipOpenLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Builds five local entries where only style 0 is free and preselected and styles 1 to 4 carry
	 * the VIP flag; with a sex other than 1 or 2 the img field keeps its default. Rendering uses
	 * growthStyle.styleEntitys, whose request is made through the callback passed to
	 * getChildStyle.
	 */
	private void loadStyles() {
		for (int i = 0; i < 5; i++) {
			ChooseChildStyleEntity entity = new ChooseChildStyleEntity();
			entity.id = i;
			entity.name = styleNames[i];
			if (this.sex == 1L) {
				entity.img = maleImages[i];
			} else if (this.sex == 2L) {
				entity.img = femaleImages[i];
			}

			if (i == 0) {
				entity.vip = false;
				entity.selected = true;
			} else {
				entity.vip = true;
				entity.selected = false;
			}

			styleEntities.add(entity);
		}

		growthController.getChildStyle(UserSession.getInstance().getStudentNumberId(), childId, new ChildrenStyleCallback(this));
	}

	/**
	 * growthStyle must already hold the loaded style data, since it is dereferenced without a
	 * check. A stored image number of 0 puts the button in the same current-look state that
	 * saveStyleAndNotify sets.
	 */
	final void setupViewPager() {
		if (growthStyle.image_num == 0) {
			styleButton.setText("当前形象");
			styleButton.setBackgroundResource(R.drawable.icon_growth_btn_now_style);
		}
		
		// The pager takes five sevenths of the screen width, e.g. 1080 * 5 / 7 = 771 px in integer
		// math; turning off child clipping on both the pager and its container lets the
		// neighbouring pages show at the sides.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(UserSession.getInstance().getScreenWidth() * 5 / 7,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		viewPager.setLayoutParams(layoutParams);
		viewPager.setClipChildren(false);
		pagerContainer.setClipChildren(false);

		styleAdapter = new ChildStylePagerAdapter(this, growthStyle.styleEntitys);
		viewPager.setAdapter(styleAdapter);
		viewPager.setPageTransformer(true, new ZoomPageTransformer());
		viewPager.setOffscreenPageLimit(2);
		viewPager.setPageMargin(10);

		populateStyleItems();
	}

	/**
	 * Clears the strip and styleViews before inflating, so calling it again rebuilds rather than
	 * duplicates items; styleViews stays index-aligned with growthStyle.styleEntitys.
	 */
	final void populateStyleItems() {
		styleContainer.removeAllViews();
		styleViews.clear();

		int index = -1;
		for (ChooseChildStyleEntity entity : growthStyle.styleEntitys) {
			index++;

			View styleItem = LayoutInflater.from(this).inflate(R.layout.item_choose_child_style, null);

			ImageView niv = (ImageView) styleItem.findViewById(R.id.niv_style_main);
			ImageView vip = (ImageView) styleItem.findViewById(R.id.iv_vip_horz);
			RelativeLayout main = (RelativeLayout) styleItem.findViewById(R.id.ll_choose_bg);
			// 设置右边距
			LinearLayout rightLayout = (LinearLayout) styleItem.findViewById(R.id.ll_right);
			// Only the last item shows its right-side layout, e.g. with five styles only index 4.
			if ((index + 1) == growthStyle.styleEntitys.size()) {
				rightLayout.setVisibility(View.VISIBLE);
			} else {
				rightLayout.setVisibility(View.GONE);
			}

			niv.setBackgroundResource(entity.img);
			if (entity.vip) {
				vip.setVisibility(View.VISIBLE);
			} else {
				vip.setVisibility(View.GONE);
			}

			if (entity.selected) {
				main.setBackgroundResource(R.drawable.icon_choosed_style_bg);
			} else {
				main.setBackgroundResource(R.drawable.sel_daodu_bg_white);
			}

			// The listener receives the item's position, which matches its index in styleViews and
			// growthStyle.styleEntitys.
			main.setOnClickListener(new StyleItemClickListener(ChooseChildrenStyleActivity.this, index));

			styleContainer.addView(styleItem);
			styleViews.add(styleItem);
		}
	}

	/**
	 * Instance field initializers run when the object is constructed, before onCreate, so these
	 * listeners are non-null when initViews attaches them.
	 */
	ViewPager.OnPageChangeListener		pageChangeListener	= new StylePageChangeListener(this);
	Handler								handler				= new ChooseChildrenStyleScrollHandler(this);
	View.OnClickListener				clickListener		= new ChooseChildrenStyleClickListener(this);

	/**
	 * Shrinks pages toward 0.9 as they move away from the centre and nudges neighbouring pages
	 * slightly inward.
	 */
	class ZoomPageTransformer implements ViewPagerForScrollView.PageTransformer {
		private static final float	MIN_SCALE	= 0.9f;
		private static final float	FULL_SCALE	= 1.0f;

		@Override
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		public void transformPage(View view, float position) {
			// 这里是一个动画效果
			if (position < -1) {
				view.setScaleX(MIN_SCALE);
				view.setScaleY(MIN_SCALE);

			} else if (position <= FULL_SCALE) {

				// Scale falls linearly from 1.0 at the centre to 0.9 at one page away, e.g.
				// position 0.5 gives 0.9 + 0.5 * 0.1 = 0.95, and that page is then shifted by -1.9
				// px.
				float scale = MIN_SCALE + (FULL_SCALE - Math.abs(position)) * (FULL_SCALE - MIN_SCALE);
				view.setScaleX(scale);
				if (position > 0) {
					view.setTranslationX(-scale * 2);
				} else if (position < 0) {
					view.setTranslationX(scale * 2);
				}

				view.setScaleY(scale);
			} else {
				view.setScaleX(MIN_SCALE);
				view.setScaleY(MIN_SCALE);
			}
		}
	}

	/**
	 * Commits the chosen image number to growthStyle, switches the button to the current-look
	 * state and sends ACTION_GROWTH_FRAGMENT_DATA_CHANGE with the current vipState attached.
	 */
	final void saveStyleAndNotify() {
		growthStyle.image_num = imageNum;
		styleButton.setText("当前形象");
		styleButton.setBackgroundResource(R.drawable.icon_growth_btn_now_style);
		Intent intent = new Intent("ACTION_GROWTH_FRAGMENT_DATA_CHANGE");
		intent.putExtra("vip", vipState);
		LocalBroadcastManager.getInstance(ChooseChildrenStyleActivity.this).sendBroadcast(intent);
	}

	/**
	 * The base address depends on AppConfig.isTestServer; the common URL parameters, the session
	 * child id and the student number id are appended before the address goes to
	 * VIPWebViewActivity in the "url" extra.
	 */
	final void openVipPage() {
		Intent intent = new Intent(this, VIPWebViewActivity.class);
		String url = AppConfig.isTestServer ? "https://test.growth-app.example/open/index.php/WebView/Pay/k12Pay?"
				: "http://www.growth-app.example/open/index.php/WebView/Pay/k12Pay?";
		url += AppConfig.getUrlParams() + "&cid=" + UserSession.getInstance().getCid() + "&student_number_id=" + UserSession.getInstance().getStudentNumberId();
		intent.putExtra("url", url);
		this.startActivity(intent);
	}

	final void showVipDialog() {
		DialogUtils.createMessageDialog(this,
				"\u60a8\u8fd8\u672a\u5f00\u901aVIP,\u6682\u4e0d\u80fd\u6362\u80a4\u54e6\n\u7acb\u5373\u5f00\u901a\u6210\u957fVIP,\u4f53\u9a8c\u66f4\u591a\u7279\u6743 ",
				"\u7acb\u5373\u5f00\u901a", "\u5bb9\u6211\u60f3\u60f3", new ChooseChildrenStyleDialogListener(this)).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerVipReceiver in onCreate so the receiver stops getting broadcasts once
		// the activity is destroyed.
		unregisterVipReceiver();
	}

	private BroadcastReceiver vipReceiver = null;
	private void registerVipReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(VIP_DATA_CHANGE_ACTION);
		vipReceiver = new VipChangeReceiver();
		LocalBroadcastManager.getInstance(ChooseChildrenStyleActivity.this).registerReceiver(vipReceiver, filter);
	}

	private void unregisterVipReceiver() {
		if (vipReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(vipReceiver);
		}
	}

	private class VipChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent data) {
			if (data !=null && VIP_DATA_CHANGE_ACTION.equals(data.getAction())){
				// A broadcast without the "vip" extra resets the state to 0, which shows the VIP
				// prompts again.
				vipState = data.getIntExtra("vip", 0);
				updateVipVisibility();
			}
		}
	}
}
