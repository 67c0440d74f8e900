/*
 * Shows a child's body figures (height, weight and both eye values) with a style picture, above a
 * tabbed ViewPager whose GrowthSpacePagerAdapter is built from the child id and number. The
 * figures come from a serialized entity in the intent and are rebound whenever an ACTION_ADD_OK
 * local broadcast supplies new values. The same receiver turns the LOAD_START, LOAD_OVER and
 * LOAD_ERROR broadcasts into showing and hiding the loading dialog and overlay. selectedTab
 * decides which of the two tab headers is highlighted.
 */
package com.belsatra.weixiao21325.view.activity.growthspace;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsatra.weixiao21325.R;
import com.belsatra.weixiao21325.controller.feature.SessionUtils;
import com.belsatra.weixiao21325.controller.utils.AppUtils;
import com.belsatra.weixiao21325.controller.utils.StringUtils;
import com.belsatra.weixiao21325.model.jentity.GrowthMainV2BodyEntity;
import com.belsatra.weixiao21325.model.settings.UserSession;
import com.belsatra.weixiao21325.view.adapter.GrowthSpacePagerAdapter;
import com.belsatra.weixiao21325.view.activity.BaseFragmentActivity;
import com.belsatra.weixiao21325.view.customview.DialogUtils;
import com.belsatra.weixiao21325.view.customview.ViewPagerForScrollView;

// 该Activity接收ACTION_ADD_OK消息,处理添加了身高体重等数据
public class GrowthBodyRecoreActivity extends BaseFragmentActivity {
	/**
	 * Local broadcast actions this activity listens for to show and hide its loading state.
	 */
	public static final String LOAD_START_ACTION       = "ACTION_LOAD_START";
	public static final String LOAD_OVER_ACTION        = "ACTION_LOAD_OVER";
	public static final String LOAD_ERROR_ACTION       = "ACTION_LOAD_ERRO";
	
	private LinearLayout systemBar;
	private RelativeLayout			loadingLayout;
	private Dialog loadingDialog;
	
	private LinearLayout			roadLayout;
	private ImageView roadIcon;
	private TextView roadText;
	
	private TextView				heightUnit;
	private TextView				weightUnit;
	private LinearLayout			compareLayout;
	private ImageView				compareIcon;
	private TextView				compareText;
	
	ViewPagerForScrollView			viewPager;
	ImageView						tabLine;
	private TextView				heightText;
	private TextView				weightText;
	private TextView				rightEyeText;
	private TextView				leftEyeText;
	
	private GrowthSpacePagerAdapter pagerAdapter;
	private ImageView styleImage;
		
	long childId;
	long number;
	int imageWidth;
	private TextView				historyText;
	private GrowthMainV2BodyEntity			bodyEntity;
	/**
	 * Index of the highlighted tab: 0 highlights the road tab, any other value the compare tab.
	 */
	int			selectedTab				= 0;
	
	/**
	 * Style drawables indexed by bodyEntity.image_num, in the same five-style order as the arrays
	 * in ChooseChildrenStyleActivity, so image_num must be 0 to 4.
	 */
	private int[] maleImages = { R.drawable.icon_style_sport_male, R.drawable.icon_style_summer_live_male,
			R.drawable.icon_style_good_student_male, R.drawable.icon_style_young_school_male,
			R.drawable.icon_style_magic_school_male };
	private int[] femaleImages = { R.drawable.icon_style_sport_female, R.drawable.icon_style_summer_live_female,
			R.drawable.icon_style_good_student_female, R.drawable.icon_style_young_school_female,
			R.drawable.icon_style_magic_school_female };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_growth_body_record);

		// Extras are read first because setupPager binds bodyEntity and builds the adapter from
		// childId and number.
		readIntentExtras();
		initViews();
		initPager();
		registerReceiver5();
	}
	
	private void readIntentExtras() {
		childId = getIntent().getLongExtra("cid", 0L);
		this.number = getIntent().getLongExtra("number", 0L);
		// May be null when no data extra is passed. In that case bindBodyData does nothing, and
		// ACTION_ADD_OK is ignored.
		this.bodyEntity = (GrowthMainV2BodyEntity) getIntent().getSerializableExtra("data");
	}

	private void initViews() {
		setNeedSetTitleColor(false);

		// Only parent sessions or sessions with no role get the edit icon in the title bar.
		if (SessionUtils.isParentOrNone()) {
			updateSubTitleBar("身体", R.drawable.icon_edit_body,  new GrowthBodyRecordClickListener(this));
		} else {
			updateSubTitleBar("身体", -1, null);
		}
		
		systemBar = (LinearLayout) findViewById(R.id.ll_system_bar);
		// The spacer is sized to the status bar height so the content below starts under it.
		systemBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.getStatusBarHeight(this)));

		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
		loadingLayout.setVisibility(View.VISIBLE);
		
		styleImage = (ImageView) findViewById(R.id.iv_body_style);
		heightText = (TextView) findViewById(R.id.tv_body_height);
		weightText = (TextView) findViewById(R.id.tv_body_weight);
		rightEyeText = (TextView) findViewById(R.id.tv_body_eye_right);
		leftEyeText = (TextView) findViewById(R.id.tv_body_eye_left);
		
		historyText = (TextView) findViewById(R.id.tv_check_history);
		// clickListener is an instance field initialized at construction, before onCreate runs, so
		// it is already non-null here.
		historyText.setOnClickListener(clickListener);
		
		heightUnit = (TextView) findViewById(R.id.tv_height_unit);
		weightUnit = (TextView) findViewById(R.id.tv_weight_unit);
		
		roadLayout = (LinearLayout) findViewById(R.id.ll_body_raod);
		roadLayout.setOnClickListener(clickListener);
		roadIcon = (ImageView) findViewById(R.id.iv_body_road);
		roadText = (TextView) findViewById(R.id.tv_body_road);
		
		compareLayout = (LinearLayout) findViewById(R.id.ll_body_compare);
		compareLayout.setOnClickListener(clickListener);
		compareIcon = (ImageView) findViewById(R.id.iv_body_compare);
		compareText = (TextView) findViewById(R.id.tv_body_compare);
		
		viewPager = (ViewPagerForScrollView) findViewById(R.id.vp_body);
		tabLine = (ImageView) findViewById(R.id.img_tabLine);
		// 设置选中tab颜色
		updateTabColors();
		// 调整tabLine的长宽,以适应不同的机型
		imageWidth = (UserSession.getInstance().getScreenWidth() - 60) / 2;

		// The tab underline is scaled to half of the screen width less 60 px, by 8 px high, e.g. a
		// 1080 px screen gives (1080 - 60) / 2 = 510 px.
		Bitmap tabLineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_bottom_tab);
		tabLineBitmap = Bitmap.createScaledBitmap(tabLineBitmap, imageWidth, 8, true);
		tabLine.setImageBitmap(tabLineBitmap);
		
		loadingDialog = DialogUtils.createLoadingDialog(this);
	}
	
	private void initPager() {
		setupPager();
	}
	
	private void setupPager() {
		bindBodyData();
		
		pagerAdapter = new GrowthSpacePagerAdapter(getSupportFragmentManager(), childId, number);
		viewPager.setOnPageChangeListener(pageListener);
		// Keeps up to two pages on each side of the current one alive, so switching tabs does not
		// recreate them.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(pagerAdapter);
	}
	
	/**
	 * Refreshes the header from bodyEntity; a sex other than 1 or 2 leaves the style picture
	 * unchanged.
	 */
	private void bindBodyData() {
		if (bodyEntity == null) return;
		
		if (bodyEntity.sex == 1L) {
			styleImage.setBackgroundResource(maleImages[(int) bodyEntity.image_num]);
		} else if (bodyEntity.sex == 2L) {
			styleImage.setBackgroundResource(femaleImages[(int) bodyEntity.image_num]);
		}
		
		// "--" marks a missing value; the unit label is hidden so the placeholder stands alone.
		if ("--".equals(bodyEntity.height)) {
			heightUnit.setVisibility(View.GONE);
		} else {
			heightUnit.setVisibility(View.VISIBLE);
		}
		if ("--".equals(bodyEntity.weight)) {
			weightUnit.setVisibility(View.GONE);
		} else {
			weightUnit.setVisibility(View.VISIBLE);
		}
		
		weightText.setText(bodyEntity.weight);
		heightText.setText(bodyEntity.height);
		rightEyeText.setText(bodyEntity.right);
		leftEyeText.setText(bodyEntity.left);
	}
	
	/**
	 * Reads selectedTab each time it is called, so any code that changes selectedTab must call it
	 * again for the headers to follow.
	 */
	final void updateTabColors() {
		if (selectedTab==0) {
			roadText.setTextColor(getResources().getColor(R.color.bg_growth_space_blue));
			roadIcon.setBackgroundResource(R.drawable.icon_body_road_p);
			
			compareText.setTextColor(getResources().getColor(R.color.text_second_color));
			compareIcon.setBackgroundResource(R.drawable.icon_body_compare_d);
		} else {
			roadText.setTextColor(getResources().getColor(R.color.text_second_color));
			roadIcon.setBackgroundResource(R.drawable.icon_body_road_d);
			
			compareText.setTextColor(getResources().getColor(R.color.bg_growth_space_blue));
			compareIcon.setBackgroundResource(R.drawable.icon_body_compare_p);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		pagerAdapter.refreshCharts();
		unregisterReceiver5();
	}
	
	private BroadcastReceiver receiver = null;
	private void registerReceiver5() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(LOAD_OVER_ACTION);
		filter.addAction(LOAD_START_ACTION);
		filter.addAction(LOAD_ERROR_ACTION);
		filter.addAction("ACTION_ADD_OK");
		receiver = new LoadStateReceiver();
		LocalBroadcastManager.getInstance(GrowthBodyRecoreActivity.this).registerReceiver(receiver, filter);
	}

	private void unregisterReceiver5() {
		if (receiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		}
	}
	
	private class LoadStateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent data) {
			if (data == null) return;
			String action = data.getAction();
			if (LOAD_START_ACTION.equals(action)) {
				// The start action only shows the dialog; the full-screen loading layout from
				// initViews stays visible until an over or error action hides it.
				loadingDialog.show();
			}else if(LOAD_OVER_ACTION.equals(action)){
				loadingLayout.setVisibility(View.GONE);
				loadingDialog.dismiss();
			} else if (LOAD_ERROR_ACTION.equals(action)) {
				loadingLayout.setVisibility(View.GONE);
				loadingDialog.dismiss();
				showMessage(getString(R.string.network_or_server_error));
			} else if ("ACTION_ADD_OK".equals(action)) {
				// With no entity from the intent there is nothing to update, so the new values are
				// dropped.
				if (bodyEntity == null) return;
				String le = data.getStringExtra("le");
				String re = data.getStringExtra("re");
				bodyEntity.height = data.getStringExtra("h");
				bodyEntity.weight = data.getStringExtra("w");
				// Empty eye values become the "--" placeholder, while height and weight are stored
				// as sent; bindBodyData then hides a unit only when its value equals "--".
				bodyEntity.left = StringUtils.isEmpty(le) ? "--" : le;
				bodyEntity.right = StringUtils.isEmpty(re) ? "--" : re;
				bindBodyData();
			}
		}
	}
	
	/**
	 * Like clickListener, created at construction so setupPager can attach it.
	 */
	ViewPager.OnPageChangeListener	pageListener = new GrowthBodyRecordPageChangeListener(this);
	
	View.OnClickListener			clickListener		= new GrowthBodyRecordTabClickListener(this);
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
